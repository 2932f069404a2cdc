package quametix.studios.android.arkhitekton.view.presentation

import androidx.annotation.NonNull
import androidx.annotation.VisibleForTesting

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import quametix.studios.android.arkhitekton.data.DataSchedulers
import quametix.studios.android.arkhitekton.view.View
import quametix.studios.android.arkhitekton.view.ViewModel

/**
 * A {@link BasePresenter} extension that adds basic attributes and functionality that should be used
 * in case the presenter needs to work with the reactive stream of data.
 * <p>
 * A <b>ReactivePresenter</b> itself should be treated as a layer that is used by views to get the
 * data to be presented or got the feedback of the particular actions that they did (by views)
 * asked this presenter to do.
 * <p>
 * It provides methods to implement basic exchange of the presentation layer data between the full
 * views implementations and this presenter implementation.
 *
 * @param <V> Type of the View which is managed by this Presenter.
 * @param <VM> Type of the ViewModel used by the presenter.
 *
 * @see BasePresenter
 * @see Presenter
 *
 * @see BaseView
 * @see BaseActivity
 * @see BaseFragment
 */
abstract class ReactivePresenter<V : View<VM>, VM : ViewModel> protected constructor(builder: BaseBuilder<*, V, VM>) : BasePresenter<V, VM>(builder) {

    /**
     * Constants ===================================================================================
     */

    /**
     * Companion ===================================================================================
     */

    companion object

    /**
     * Members =====================================================================================
     */

    /**
     * Default scheduler to which observing part of a data stream should be bound.
     */
    @NonNull protected val scheduler: Scheduler = builder.scheduler

    /**
     * Default scheduler to which subscription part of a data stream should be bound.
     */
    @NonNull protected val dataScheduler: Scheduler = builder.dataScheduler

    /**
     * Subscriptions with the reactive data stream, that have been created via this presenter.
     */
    private val subscriptions: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Abstract methods ============================================================================
     */

    /**
     * Methods =====================================================================================
     */

    /**
     * Checks whether there is at this time registered any subscription with the reactive data stream.
     *
     * Note, that this method is intended mainly for testing purposes.
     *
     * @return <b>True</b> if there is at least one subscription registered, <b>false</b> otherwise.
     */
    @VisibleForTesting fun hasSubscriptions(): Boolean = subscriptions.size() > 0

    /**
     * Registers the given <var>subscription</var> with this presenter. The subscription may be
     * later unregistered via {@link #unregisterSubscription(Disposable)} if not used anymore.
     * Registered subscriptions are automatically un-subscribed whenever this presenter is destroyed.
     *
     * @param subscription The subscription to individually register.
     * @return <b>True</b> if the given <var>subscription</var> has been successfully registered, <b>false</b>
     * otherwise which is also for cases when the subscription has been already registered.
     *
     * @see Disposable
     *
     * @see .unregisterSubscription
     * @see .clearSubscriptions
     */
    protected fun registerSubscription(@NonNull subscription: Disposable): Boolean {
        // A subscription already held returns false and is not added twice. Adding after the
        // composite is disposed returns false and disposes the given subscription right away;
        // clear does not dispose the composite, so adding still works after it.
        val registered = subscriptions.delete(subscription)
        return subscriptions.add(subscription) && !registered
    }

    /**
     * Unregisters the given <var>subscription</var> previously registered via {@link #registerSubscription(Disposable)}.
     *
     * @param subscription The subscription to unregister.
     * @return <b>True</b> if the given <var>subscription</var> has been successfully unregistered, <b>false</b>
     * otherwise which is also for cases when the subscription has been not registered.
     *
     * @see Disposable
     *
     * @see .registerSubscription
     * @see .clearSubscriptions
     */
    protected fun unregisterSubscription(@NonNull subscription: Disposable): Boolean {
        // Removing disposes the subscription as well, so it stops even when the caller keeps a
        // reference; an unknown subscription returns false and is left untouched.
        return subscriptions.remove(subscription)
    }

    /**
     * Unregisters all data subscriptions that were previously registered via {@link #registerSubscription(Disposable)}.
     *
     * @see .registerSubscription
     * @see .unregisterSubscription
     */
    protected fun clearSubscriptions() {
        // Clearing disposes every held subscription but leaves the composite usable, so new
        // subscriptions can still be registered afterwards.
        subscriptions.clear()
    }

    /**
     * The base destroy handling runs first and the subscriptions are disposed after it, so streams
     * may still emit while the base class tears down.
     */
    override fun onDestroyed() {
        super.onDestroyed()
        // The composite is created lazily, so if nothing was ever registered this call builds an
        // empty composite only to clear it.
        clearSubscriptions()
    }

    /**
     * Getters & Setters ===========================================================================
     */

    /**
     * Inner classes ===============================================================================
     */

    /**
     * Base Builder for an instance of the target Presenter implementation.
     *
     * Sub-classes that want to implement own presenter which uses this implementation should
     * implement this Builder for their target Presenter class or use appropriate one, that is
     * bind to a concrete presenter implementation.
     *
     * @param <B> Type of the sub-class that implements this Builder.
     * @param <V> Type of the View which is managed by this Presenter.
     * @param <VM> Type of the ViewModel used by the presenter.
     *
     * @see InstanceBuilder
     */
    abstract class BaseBuilder<B : BaseBuilder<B, V, VM>, V : View<VM>, VM : ViewModel> protected constructor() : BasePresenter.BaseBuilder<B, V, VM>() {

        /**
         * Scheduler to which observing part of a data stream should be bound.
         */
        var scheduler: Scheduler = PresentationSchedulers.primaryScheduler()

        /**
         * Scheduler to which subscription part of a data stream should be bound.
         */
        var dataScheduler: Scheduler = DataSchedulers.primaryScheduler()

        /**
         * See {@link Scheduler}.
         *
         * @param scheduler The scheduler for this presenter.
         * @return This builder to allow methods chaining to configure built presenter instance.
         */
        fun scheduler(@NonNull scheduler: Scheduler): B {
            // The value is read once when the presenter is built, so setting it after build has no
            // effect on that presenter.
            this.scheduler = scheduler
            // Returns the builder typed as its subclass, so chained calls keep the subclass
            // methods available without casting.
            return self
        }

        /**
         * See {@link Scheduler}.
         *
         * @param scheduler The scheduler for this presenter.
         * @return This builder to allow methods chaining to configure built presenter instance.
         */
        fun dataScheduler(@NonNull scheduler: Scheduler): B {
            // Like the observing scheduler, this is copied into the presenter at construction, so
            // later changes to the builder do not reach existing presenters.
            this.dataScheduler = scheduler
            // Returns the builder typed as its subclass so further configuration calls can be
            // chained.
            return self
        }
    }
}
