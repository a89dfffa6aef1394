/*
 * Draws a card holding an optional checkbox and a sentence with two underlined, tappable link
 * spans. The caller owns the agree state as a MutableState: the checkbox writes to it, and reading
 * it drives animated checkbox scale and link color, so a change triggers recomposition. Each link
 * span carries a "URL" string annotation. A tap looks up the annotation at the tapped character
 * and hands its value to a remembered handler, which opens one of two pages via DocsLinkUtils.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norbelia.total.utils.DocsLinkUtils

import androidx.compose.ui.platform.LocalUriHandler

import app.resources.ResourceIds

/**
 * 隐私政策协议组件
 *
 * 包含一个复选框和隐私政策、用户协议的文本，支持可点击的链接
 *
 *
 * @param isAgree 是否同意协议的状态
 * @param isEnabled 是否显示复选框
 */
@Composable
fun PrivacyPolicyCheckbox(
    isAgree: MutableState<Boolean>,
    isEnabled: Boolean = true,
) {
    // 获取主题颜色
    val colorScheme = MaterialTheme.colorScheme
    val context = LocalContext.current
    // These keys must equal the annotation values pushed below, which repeat the same literals; if
    // either side changes alone, that link stops responding.
    val click_privacy_policy = "privacy_policy"
    val click_user_agreement = "user_agreement"

    // The checkbox draws its checkmark in the scheme's onPrimary color over a primary-colored
    // fill.
    val primaryColor = colorScheme.primary
    val outlineColor = colorScheme.outline
    val tertiaryColor = colorScheme.onPrimary
    val secondaryColor = colorScheme.secondaryContainer

    // 动画效果
    val scale by animateFloatAsState(
        targetValue = if (isAgree.value) 1.1F else 1.0F,
        label = "checkboxScale"
    )

    // 根据是否同意获取文本颜色
    val linkColor by animateColorAsState(
        targetValue = if (isAgree.value) primaryColor else primaryColor.copy(alpha = 0.8F),
        label = "linkColor"
    )

    val platformValue = LocalUriHandler.current

    // 处理链接点击
    val openLink = remember<(String) -> Unit> {
        { uri ->
            when (uri) {
                // The handler is remembered without keys, so it keeps the context of the first
                // composition; any value other than the two keys is ignored.
                click_privacy_policy -> {
                    DocsLinkUtils.openDocs(context)
                }

                click_user_agreement -> {
                    DocsLinkUtils.openUserAgreement(context)
                }
            }
        }
    }

    // The card fill uses secondaryContainer at half alpha, and the border uses the outline color
    // at 10% alpha.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        elevation = CardDefaults.cardElevation(),
        colors = CardDefaults.cardColors(
            containerColor = secondaryColor.copy(alpha = 0.5F)
        ),
        border = BorderStroke(
            width = 1.0F.dp,
            color = outlineColor.copy(alpha = 0.1F),
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When isEnabled is false the checkbox is absent, so this component cannot change
            // isAgree, but the text and both links still show and respond.
            if (isEnabled) {
                // The scale animates from 1.0 to 1.1 while agreed, so the box grows slightly once
                // checked.
                Checkbox(
                    checked = isAgree.value,
                    onCheckedChange = { isAgree.value = it },
                    modifier = Modifier
                        .scale(scale)
                        .padding(end = 4.dp),

                    colors = CheckboxDefaults.colors(
                        checkedColor = primaryColor,
                        uncheckedColor = primaryColor.copy(alpha = 0.7F),
                        checkmarkColor = tertiaryColor,
                    ),
                )
            }

            // 隐私政策文本
            val annotatedString = buildAnnotatedString {
                // The string is rebuilt on every recomposition, so each frame of the linkColor
                // animation is reapplied to both spans.
                append(stringResource(ResourceIds.read_and_agree))
                // The annotation covers everything appended until the matching pop, which is only
                // the privacy policy text; if the lead-in is 6 characters and the link 4, offsets
                // 6 to 9 carry "privacy_policy".
                pushStringAnnotation(
                    "URL",
                    "privacy_policy"
                )
                withStyle(
                    style = SpanStyle(
                        color = linkColor,
                        textDecoration = TextDecoration.Underline,
                    )
                ) {
                    append(stringResource(ResourceIds.privacy_policy))
                }
                pop()
                // The connecting word lies outside both annotations, so taps on it, like taps on
                // the lead-in, find nothing and do nothing.
                append(" " + stringResource(ResourceIds.and_text) + " ")
                pushStringAnnotation(
                    "URL",
                    "user_agreement"
                )
                withStyle(
                    style = SpanStyle(
                        color = linkColor,
                        textDecoration = TextDecoration.Underline,
                    )
                ) {
                    append(stringResource(ResourceIds.user_agreement))
                }
                pop()
            }

            // Text is cut off with an ellipsis after three lines, so a link pushed past that point
            // on a narrow screen cannot be shown or tapped.
            ClickableText(
                text = annotatedString,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth(),
                style = TextStyle(
                    color = outlineColor,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 20.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                onClick = { offset ->
                    annotatedString.getStringAnnotations("URL", offset, offset)
                        .firstOrNull()?.let {
                            // onClick gives the tapped character offset; querying the range from
                            // that offset to itself returns annotations covering it, and
                            // firstOrNull leaves the tap unhandled when none do.
                            openLink(it.item)
                        }
                }
            )
        }
    }
}
