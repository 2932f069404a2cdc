package quametix.studios.android.arkhitekton.view

import androidx.lifecycle.LifecycleOwner

/**
 * Interface that specifies a view to which a presenter may be attached. It is implemented by the
 * library's caller (an activity, a fragment), whose lifecycle the attached presenter follows.
 *
 * @param <VM> Type of the ViewModel presented by the view.
 *
 * @see ViewModel
 * @see quametix.studios.android.arkhitekton.view.presentation.Presenter
 */
interface View<VM : ViewModel> : LifecycleOwner
