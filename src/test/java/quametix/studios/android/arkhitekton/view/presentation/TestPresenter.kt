package quametix.studios.android.arkhitekton.view.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

import quametix.studios.android.arkhitekton.view.View
import quametix.studios.android.arkhitekton.view.ViewModel

/**
 * View model of the {@link TestView}.
 */
class TestViewModel : ViewModel

/**
 * View whose lifecycle the tests move by hand.
 */
class TestView : View<TestViewModel> {

    /**
     * Lifecycle of this view, moved by the tests.
     */
    val registry: LifecycleRegistry = LifecycleRegistry.createUnsafe(this)

    /**
     * The registry comes from createUnsafe, which skips the main-thread check, so tests can change
     * its state from the test thread.
     */
    override val lifecycle: Lifecycle get() = registry
}

/**
 * Presenter that logs its lifecycle actions and opens its protected members to the tests.
 */
class TestPresenter private constructor(builder: Builder) : ReactivePresenter<TestView, TestViewModel>(builder) {

    /**
     * The lifecycle actions performed, in the order performed.
     */
    val log = mutableListOf<String>()

    /**
     * These run after the superclass constructor, so lifecycleActions already exists. Each action
     * appends to log so tests can check the order of events.
     */
    init {
        lifecycleActions.startActions.add { log.add("start") }
        lifecycleActions.resumeActions.add { log.add("resume") }
        lifecycleActions.pauseActions.add { log.add("pause") }
        lifecycleActions.stopActions.add { log.add("stop") }
        // hasSubscriptions() is read when the action runs, so the entry shows whether
        // subscriptions were still held at that point of destroy.
        lifecycleActions.destroyActions.add { log.add("destroy, subscribed: ${hasSubscriptions()}") }
    }

    /**
     * @return A stream of the given <var>value</var> on this presenter's schedulers.
     */
    fun load(value: String): Observable<String> = Observable.just(value).subscribeOn(dataScheduler).observeOn(scheduler)

    /**
     * @return This presenter's scheduler and data scheduler.
     */
    fun schedulers(): List<Scheduler> = listOf(scheduler, dataScheduler)

    /**
     * See {@link #registerSubscription(Disposable)}.
     */
    fun register(subscription: Disposable) = registerSubscription(subscription)

    /**
     * See {@link #unregisterSubscription(Disposable)}.
     */
    fun unregister(subscription: Disposable) = unregisterSubscription(subscription)

    /**
     * See {@link #clearSubscriptions()}.
     */
    fun clear() = clearSubscriptions()

    /**
     * Builder of the {@link TestPresenter}.
     */
    class Builder : ReactivePresenter.BaseBuilder<Builder, TestView, TestViewModel>(), Presenter.Builder<TestPresenter> {

        // Schedulers set on this builder, or the primaries current when it was constructed, reach
        // the presenter through this call.
        override fun build() = TestPresenter(this)
    }
}
