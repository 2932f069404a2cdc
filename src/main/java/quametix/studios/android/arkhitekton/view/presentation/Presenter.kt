package quametix.studios.android.arkhitekton.view.presentation

import androidx.annotation.NonNull

import quametix.studios.android.arkhitekton.util.InstanceBuilder
import quametix.studios.android.arkhitekton.view.View

/**
 * Interface that specifies set of behavior methods that should be implemented by all presenters
 * in order to be able to "work together" with appropriate view wrappers.
 *
 * Programmatically when a presenter implementation should be used, it should be instantiated via
 * its dedicated Builder and than setup to its view wrapper via <b>setPresenter</b> method. This
 * kind of presenter creation and setup is considered as as a static creation and binding of the
 * presenter to the view wrapper.
 *
 * There is also a possibility to bind specific presenter to views of some feature in a dynamic way
 * at runtime. This can be achieved via {@link PresenterBinder}. Dynamic presenter creation should
 * be always preferred in certain cases when multiple presentation states should have a different
 * presentation layer logic.
 *
 * In order for a presenter class to fully support dynamic binding it MUST:
 * <ul>
 * <li>its constructor has to have a single parameter of type {@link BasePresenter.BaseBuilder} as
 * described above. The only exception from this is when a presenter's class extends some base
 * presenter class such as {@link BasePresenter}, {@link ReactivePresenter} that already defines
 * this constructor and passes a received parameter to them as well.
 * <li>the class of its respective Builder MUST implement {@link Builder} interface as also
 * described above.
 * </ul>
 *
 * <b>Notice</b> that the side effect of the static presenter creation and setup is that it is not
 * possible to use same presenter implementation in multiple view wrappers in which Presenter has to
 * have the one-to-one relationship toward its wrapper. In case of dynamic presenter creation and
 * binding, dynamic presenter class SHOULD NOT have these one-to-one relationship toward its view
 * wrapper.
 * <br>
 * To see how to create a presenter, preferably how to define a presenter class that supports dynamic
 * binding, check descriptions of specific presenter implementation provided by this library, for
 * example take a look on {@link BasePresenter} or {@link ReactivePresenter} which both serves as
 * a base implementation of specific presenter. Also with all the information described above,
 * implementation of that should be pretty much straightforward. Also keep in mind, that a presenter
 * class doesn't necessary needs to have its dynamic Builder binding capability.
 * <br>
 * <b>Note, that for parameterless constructors, dynamic creation, like described above, is not
 * possible.</b>
 *
 * @param <V> Type of the View to work with via this implementation.
 *
 * @see BasePresenter
 * @see ReactivePresenter
 * @see InstanceBuilder
 *
 * @see PresenterBinder
 * @see PresenterBinder.BinderCallback
 * @see DynamicPresenterBinder
 * @see DynamicPresenterManager
 */
interface Presenter<V : View<*>> {

    /**
     * Method that is called after the presenter implementation is initially set to the respective
     * View implementation wrapper.
     *
     * @param view Reference to the View on which behalf the presenter should work.
     */
    fun attachView(@NonNull view: V)

    /**
     * Method that is called for the presenter implementation right after the respective detached
     * from it view implementation is no longer attached to its parent view wrapper, also mean, that
     * after this call, subsequent calls to <b>attachView(View)</b> and <b>detachView()</b>
     * have no longer influence on the presenter's work state.
     *
     * @param view Reference to the View which is no longer linked to the presenter.
     */
    fun detachView(@NonNull view: V)

    /**
     * Method that is called after the view implementation using this presenter is no longer
     * available(alive).
     */
    fun destroy()

    /**
     * Interface that specifies set of behavior methods that should be implemented by all Builders
     * that are used by the corresponding presenter implementations. See {@link Presenter} for
     * more information.
     * <p>
     * Note, that it is <b>highly recommended to use public</b> access modifier for Builder
     * implementation <b>as well as instances of it</b> used by corresponding Presenters.
     *
     * @param <T> Type of the Presenter associated with the particular Builder.
     */
    interface Builder<T : Presenter<*>> : InstanceBuilder<T>

    /**
     * Contract class that defines contracts for creation of basic Presenter implementations provided
     * by this library.
     *
     * @see Presenter
     */
    companion object Contract {

        /**
         * Dummy implementation that serves as a presenter implementation placeholder in case that
         * real presenter implementation is not needed.
         */
        @NonNull internal val EMPTY: Presenter<View<*>> = object : Presenter<View<*>> {
            // Every method is a no-op, so callers may attach, detach and destroy this placeholder
            // in any order and any number of times without effect.
            override fun attachView(@NonNull view: View<*>) { }
            // Detaching a view that was never attached is accepted silently, because nothing is
            // tracked here.
            override fun detachView(@NonNull view: View<*>) { }
            // Destroy keeps no state, so the same shared instance stays usable after it has been
            // destroyed.
            override fun destroy() { }
        }

        /**
         * Factory methods =============================================================================
         */

        /**
         * @return Instance of the Presenter implementation that serves as a placeholder for those
         * cases when a real Presenter implementation is not needed and the Presenter should not be
         * referenced as <b>null</b>.
         */
        @NonNull fun empty(): Presenter<View<*>> = EMPTY
    }
}
