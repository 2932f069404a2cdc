/*
 * Checks that the empty presenter is one shared instance and accepts calls in any order without
 * throwing.
 */
package quametix.studios.android.arkhitekton.view.presentation

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Tests of the empty {@link Presenter}.
 */
@RunWith(RobolectricTestRunner::class)
class PresenterTest {

    @Test
    fun emptyPresenterIsSharedAndTakesCallsInAnyOrder() {
        val empty = Presenter.empty()
        assertSame(empty, Presenter.empty())

        val view = TestView()
        // Destroying before attaching, attaching twice and detaching after destroy must all pass.
        empty.destroy()
        empty.detachView(view)
        empty.attachView(view)
        empty.attachView(view)
        empty.destroy()
        empty.detachView(view)
    }
}
