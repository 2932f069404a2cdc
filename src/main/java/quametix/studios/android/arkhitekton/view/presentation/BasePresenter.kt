package quametix.studios.android.arkhitekton.view.presentation

import androidx.annotation.NonNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import quametix.studios.android.arkhitekton.view.View
import quametix.studios.android.arkhitekton.view.ViewModel

/**
 * A base {@link Presenter} implementation that keeps the attached view and follows its lifecycle:
 * while a view is attached, each of its start, resume, pause and stop events performs the actions
 * registered for it in the {@link LifecycleActionRegistry}, and {@link #destroy()} performs the
 * destroy actions.
 *
 * @param <V> Type of the View which is managed by this Presenter.
 * @param <VM> Type of the ViewModel used by the presenter.
 *
 * @see Presenter
 * @see ReactivePresenter
 */
abstract class BasePresenter<V : View<VM>, VM : ViewModel> protected constructor(builder: BaseBuilder<*, V, VM>) : Presenter<V> {

    /**
     * Members =====================================================================================
     */

    /**
     * The view currently attached to this presenter, or <b>null</b> if there is none.
     */
    protected var view: V? = null
        /**
         * Only attachView and detachView change the view, so subclasses can read it but not
         * replace it.
         */
        private set

    /**
     * Registry of the actions performed by this presenter on the lifecycle events of its view.
     */
    @NonNull protected val lifecycleActions: LifecycleActionRegistry = LifecycleActionRegistry()

    /**
     * Observer of the attached view's lifecycle, which performs the registered actions.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            // Only start, resume, pause and stop are handled. ON_CREATE, ON_DESTROY and ON_ANY
            // fall to the else branch, so destroy actions run only through destroy(), never when
            // the view is destroyed.
            Lifecycle.Event.ON_START -> perform(lifecycleActions.startActions)
            Lifecycle.Event.ON_RESUME -> perform(lifecycleActions.resumeActions)
            Lifecycle.Event.ON_PAUSE -> perform(lifecycleActions.pauseActions)
            Lifecycle.Event.ON_STOP -> perform(lifecycleActions.stopActions)
            else -> Unit
        }
    }

    /**
     * Methods =====================================================================================
     */

    /**
     * Keeps the given <var>view</var> and starts following its lifecycle.
     */
    override fun attachView(@NonNull view: V) {
        // The view is stored before the observer is added, because adding an observer replays the
        // events up to the current state at once. Attaching to a RESUMED view runs the start and
        // then the resume actions right away, and those actions may already read view.
        this.view = view
        view.lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Stops following the lifecycle of the given <var>view</var> and lets it go.
     */
    override fun detachView(@NonNull view: V) {
        // This does not check that the given view is the attached one; view is cleared whichever
        // view is passed.
        view.lifecycle.removeObserver(lifecycleObserver)
        this.view = null
    }

    /**
     * Destroys this presenter, see {@link #onDestroyed()}.
     */
    override fun destroy() {
        // This does not detach the view, so a view still attached keeps running its start, resume,
        // pause and stop actions after destroy.
        onDestroyed()
    }

    /**
     * Called whenever this presenter is destroyed. Performs the registered destroy actions.
     */
    protected open fun onDestroyed() {
        // An override that does not call this skips the registered destroy actions.
        perform(lifecycleActions.destroyActions)
    }

    /**
     * Performs the given <var>actions</var> in the order in which they have been added.
     *
     * @param actions The actions to perform.
     */
    private fun perform(actions: List<LifecycleAction>) {
        // Actions run on the calling thread in the order added. An exception from one stops the
        // rest of the list. An empty list does nothing.
        actions.forEach { it.perform() }
    }

    /**
     * Inner classes ===============================================================================
     */

    /**
     * An action performed by a presenter on a specific lifecycle event.
     *
     * @see LifecycleActionRegistry
     */
    fun interface LifecycleAction {

        /**
         * Performs this action.
         */
        fun perform()
    }

    /**
     * Registry holding the actions that a presenter performs on the lifecycle events of its view,
     * each list in the order in which the actions are performed.
     *
     * @see LifecycleAction
     */
    class LifecycleActionRegistry {

        /**
         * Actions performed when the view is started.
         */
        val startActions: MutableList<LifecycleAction> by lazy(StartActionsInitializer)

        /**
         * Actions performed when the view is resumed.
         */
        val resumeActions: MutableList<LifecycleAction> by lazy(ResumeActionsInitializer)

        /**
         * Actions performed when the view is paused.
         */
        val pauseActions: MutableList<LifecycleAction> by lazy(PauseActionsInitializer)

        /**
         * Actions performed when the view is stopped.
         */
        val stopActions: MutableList<LifecycleAction> by lazy(StopActionsInitializer)

        /**
         * Actions performed when the presenter is destroyed.
         */
        val destroyActions: MutableList<LifecycleAction> by lazy(DestroyActionsInitializer)
    }

    /**
     * Base Builder for an instance of the target Presenter implementation.
     *
     * @param <B> Type of the sub-class that implements this Builder.
     * @param <V> Type of the View which is managed by this Presenter.
     * @param <VM> Type of the ViewModel used by the presenter.
     *
     * @see Presenter.Builder
     */
    abstract class BaseBuilder<B : BaseBuilder<B, V, VM>, V : View<VM>, VM : ViewModel> protected constructor() {

        /**
         * This builder typed as its sub-class, returned by the chained setters.
         */
        @Suppress("UNCHECKED_CAST")
        protected val self: B get() = this as B
    }
}
