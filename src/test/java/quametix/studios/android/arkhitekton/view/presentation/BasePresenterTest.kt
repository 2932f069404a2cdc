/*
 * Moves a TestView's lifecycle by hand and checks that an attached presenter logs each start,
 * resume, pause and stop action in order, logs nothing after detaching, and on destroy runs its
 * destroy action while its subscriptions are still held.
 */
package quametix.studios.android.arkhitekton.view.presentation

import androidx.lifecycle.Lifecycle

import io.reactivex.disposables.Disposables

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Tests of the lifecycle actions of a {@link BasePresenter}.
 */
@RunWith(RobolectricTestRunner::class)
class BasePresenterTest {

    @Test
    fun lifecycleActionsFollowTheAttachedViewAndDestroy() {
        val view = TestView()
        // Adding an observer at CREATED only replays ON_CREATE, which BasePresenter ignores, so
        // the log starts empty.
        view.registry.currentState = Lifecycle.State.CREATED
        val presenter = TestPresenter.Builder().build()
        val other = TestPresenter.Builder().build()
        presenter.attachView(view)

        // CREATED to RESUMED sends start and resume, RESUMED to CREATED sends pause and stop, and
        // CREATED to STARTED sends start again: five entries.
        view.registry.currentState = Lifecycle.State.RESUMED
        view.registry.currentState = Lifecycle.State.CREATED
        view.registry.currentState = Lifecycle.State.STARTED
        assertEquals(listOf("start", "resume", "pause", "stop", "start"), presenter.log)
        // Each presenter has its own registry, so the unattached one logs nothing.
        assertEquals(emptyList<String>(), other.log)

        presenter.detachView(view)
        // With the observer removed, these moves add nothing to the five entries.
        view.registry.currentState = Lifecycle.State.RESUMED
        view.registry.currentState = Lifecycle.State.CREATED
        assertEquals(5, presenter.log.size)

        presenter.register(Disposables.empty())
        presenter.destroy()
        // The destroy action still sees the subscription, yet none remain afterwards.
        assertEquals("destroy, subscribed: true", presenter.log.last())
        assertFalse(presenter.hasSubscriptions())
    }
}
