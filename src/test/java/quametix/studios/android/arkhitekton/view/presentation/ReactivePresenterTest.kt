/*
 * Checks that a built TestPresenter streams on the schedulers given to its builder, that primary
 * schedulers changed later reach only builders made after the change, and that subscriptions stay
 * held until they are unregistered, cleared or destroyed.
 */
package quametix.studios.android.arkhitekton.view.presentation

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import quametix.studios.android.arkhitekton.data.DataSchedulers

/**
 * Tests of building a {@link ReactivePresenter}, its schedulers and its subscriptions.
 */
@RunWith(RobolectricTestRunner::class)
class ReactivePresenterTest {

    @Test
    fun builtPresenterStreamsOnTheBuildersSchedulers() {
        // Two separate TestSchedulers let each hop of the stream be advanced on its own.
        val presentation = TestScheduler()
        val data = TestScheduler()
        val presenter = TestPresenter.Builder().scheduler(presentation).dataScheduler(data).build()

        val observer = presenter.load("data").test()
        observer.assertNoValues()
        data.triggerActions()
        // Running the data scheduler emits the value, but observeOn still queues it on the
        // presentation scheduler.
        observer.assertNoValues()
        presentation.triggerActions()
        observer.assertValue("data")
    }

    @Test
    fun primarySchedulersReachOnlyBuildersMadeAfterThem() {
        // This builder exists before the primaries change, so the test expects it to keep the
        // defaults.
        val before = TestPresenter.Builder()
        val presentation = TestScheduler()
        val data = TestScheduler()
        try {
            PresentationSchedulers.setPrimaryScheduler(presentation)
            DataSchedulers.setPrimaryScheduler(data)

            assertEquals(listOf(presentation, data), TestPresenter.Builder().build().schedulers())
            assertEquals(listOf(AndroidSchedulers.mainThread(), Schedulers.io()), before.build().schedulers())
        } finally {
            PresentationSchedulers.setPrimaryScheduler(AndroidSchedulers.mainThread())
            DataSchedulers.setPrimaryScheduler(Schedulers.io())
        }
    }

    @Test
    fun subscriptionsAreHeldUntilUnregisteredClearedOrDestroyed() {
        val presenter = TestPresenter.Builder().build()
        val unregistered = Disposables.empty()
        assertTrue(presenter.register(unregistered))
        // Registering the same subscription a second time returns false.
        assertFalse(presenter.register(unregistered))
        assertTrue(presenter.unregister(unregistered))
        // Unregistering also disposes the subscription.
        assertTrue(unregistered.isDisposed)
        // Unregistering a subscription that was never registered returns false.
        assertFalse(presenter.unregister(Disposables.empty()))

        val cleared = Disposables.empty()
        presenter.register(cleared)
        presenter.clear()
        // Clearing disposes every held subscription and leaves none.
        assertTrue(cleared.isDisposed)
        assertFalse(presenter.hasSubscriptions())

        val destroyed = Disposables.empty()
        // Registering still works after a clear, and destroy disposes what is held then.
        assertTrue(presenter.register(destroyed))
        assertTrue(presenter.hasSubscriptions())
        presenter.destroy()
        assertTrue(destroyed.isDisposed)
        assertFalse(presenter.hasSubscriptions())
    }
}
