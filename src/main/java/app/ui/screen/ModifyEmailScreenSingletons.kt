/*
 * Three composables each show one localized string as a Text, one for each of the email-change
 * screen's first slot, button label and second slot.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds

@Composable
internal fun composeFirstSlot() = Text(stringResource(ResourceIds.modify_email_first_text))

@Composable
internal fun composeButtonContent(buttonScope: RowScope) = Text(stringResource(ResourceIds.modify_email_button))

@Composable
internal fun composeSecondSlot() = Text(stringResource(ResourceIds.modify_email_second_text))
