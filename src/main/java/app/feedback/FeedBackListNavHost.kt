/*
 * Sets up a two-screen feedback navigation graph inside the app theme, with a list route as the
 * start destination and a detail route. The public entry wraps the host in ThemeCompose. The host
 * builds its graph through a remembered builder lambda, and each route hands off to a private
 * composable. Selecting a card stores the item in the shared view model before navigating, and the
 * detail route reads it back from there. The view model is therefore the only channel that carries
 * the chosen item between routes.
 */
package app.feedback

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.theme.ThemeCompose
import com.norbelia.total.bean.FeedbackDto
import com.norbelia.total.bean.FeedbackFiles
import com.norbelia.total.viewmodel.AGFeedBackViewModel

@Composable
fun FeedBackListNavHost(
    viewModel: AGFeedBackViewModel,
    navController: NavHostController,
    onGotoFeedBack: () -> Unit,
    onFilesClick: (FeedbackFiles) -> Unit,
    onDeleteClick: (FeedbackDto) -> Unit,
) {
    ThemeCompose {
        navHostContent(
            navController = navController,
            viewModel = viewModel,
            onGotoFeedBack = onGotoFeedBack,
            onFilesClick = onFilesClick,
            onDeleteClick = onDeleteClick,
        )
    }
}

@Composable
private fun navHostContent(
    navController: NavHostController,
    viewModel: AGFeedBackViewModel,
    onGotoFeedBack: () -> Unit,
    onFilesClick: (FeedbackFiles) -> Unit,
    onDeleteClick: (FeedbackDto) -> Unit,
) {
    // The builder lambda is remembered against every input, so a new graph builder is produced
    // only when the view model, the controller or one of the callbacks changes identity.
    val buildGraph: NavGraphBuilder.() -> Unit = remember(
        viewModel, navController, onGotoFeedBack, onFilesClick, onDeleteClick,
    ) {
        {
            buildNavGraph(
                viewModel = viewModel,
                navController = navController,
                onGotoFeedBack = onGotoFeedBack,
                onFilesClick = onFilesClick,
                onDeleteClick = onDeleteClick,
                navGraphBuilder = this,
            )
        }
    }

    // The start route string must match a route registered in buildNavGraph, and the route used in
    // onFeedbackSelected must match the detail registration. A mismatch surfaces only at runtime,
    // not at compile time.
    NavHost(
        navController = navController,
        startDestination = "feedbackList",
        modifier = Modifier.background(MaterialTheme.colorScheme.background),
        builder = buildGraph,
    )
}

private fun buildNavGraph(
    viewModel: AGFeedBackViewModel,
    navController: NavHostController,
    onGotoFeedBack: () -> Unit,
    onFilesClick: (FeedbackFiles) -> Unit,
    onDeleteClick: (FeedbackDto) -> Unit,
    navGraphBuilder: NavGraphBuilder,
) {
    navGraphBuilder.composable("feedbackList") { _ ->
        feedbackListDestination(
            viewModel = viewModel,
            navController = navController,
            onGotoFeedBack = onGotoFeedBack,
            onFilesClick = onFilesClick,
        )
    }
    // The detail route takes no navigation arguments; what it shows depends entirely on
    // selectedFeedback having been set before navigation.
    navGraphBuilder.composable("feedbackDetail") { _ ->
        feedbackDetailDestination(
            viewModel = viewModel,
            navController = navController,
            onFilesClick = onFilesClick,
            onDeleteClick = onDeleteClick,
        )
    }
}

@Composable
private fun feedbackListDestination(
    viewModel: AGFeedBackViewModel,
    navController: NavHostController,
    onGotoFeedBack: () -> Unit,
    onFilesClick: (FeedbackFiles) -> Unit,
) {
    // Keyed on the view model and controller only, because these are the only values the lambda
    // captures, so recomposition reuses the same instance.
    val onFeedbackClick: (FeedbackDto) -> Unit = remember(viewModel, navController) {
        { dto ->
            onFeedbackSelected(
                viewModel = viewModel,
                navController = navController,
                dto = dto,
            )
        }
    }
    FeedbackListScreen(
        viewModel = viewModel,
        onFeedbackClick = onFeedbackClick,
        onGotoFeedBack = onGotoFeedBack,
        onFilesClick = onFilesClick,
    )
}

@Composable
private fun feedbackDetailDestination(
    viewModel: AGFeedBackViewModel,
    navController: NavHostController,
    onFilesClick: (FeedbackFiles) -> Unit,
    onDeleteClick: (FeedbackDto) -> Unit,
) {
    val detail = viewModel.selectedFeedback
    // If nothing is selected, for example when the route is reached without going through
    // onFeedbackSelected, this destination draws nothing at all.
    if (detail != null) {
        // Going up returns to the list, because the list is the start destination and the detail
        // route is pushed on top of it.
        val onBack: () -> Unit = remember(navController) {
            { navController.navigateUp() }
        }
        val onDelete: (FeedbackDto) -> Unit = remember(onDeleteClick) {
            { dto -> onDeleteClick.invoke(dto) }
        }
        FeedbackDetailScreen(
            viewModel = viewModel,
            feedbackDto = detail,
            onBack = onBack,
            onFilesClick = onFilesClick,
            onDeleteItemClick = onDelete,
        )
    }
}

private fun onFeedbackSelected(
    viewModel: AGFeedBackViewModel,
    navController: androidx.navigation.NavController,
    dto: FeedbackDto,
) {
    // The selection is stored before navigating so that the detail destination finds it on its
    // first composition.
    viewModel.selectFeedback(dto)
    navController.navigate("feedbackDetail")
    // Called after selectFeedback, so when this runs the view model already holds the new
    // selection.
    viewModel.refreshConversionList()
}
