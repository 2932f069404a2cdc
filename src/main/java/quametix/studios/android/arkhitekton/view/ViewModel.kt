package quametix.studios.android.arkhitekton.view

/**
 * Interface that marks a model which holds the data presented by a {@link View} and which the
 * view's presenter works with.
 *
 * @see View
 * @see quametix.studios.android.arkhitekton.view.presentation.ReactivePresenter
 */
interface ViewModel
