package quametix.studios.android.arkhitekton.util

import androidx.annotation.NonNull

/**
 * Interface that specifies the behavior of Builders that are used to create instances of a
 * specific type.
 *
 * @param <T> Type of the instance created by the particular Builder.
 *
 * @see quametix.studios.android.arkhitekton.view.presentation.Presenter.Builder
 */
interface InstanceBuilder<T> {

    /**
     * Creates a new instance of the type associated with this Builder, set up with the data
     * specified for this Builder.
     *
     * @return The instance, ready to be used.
     */
    @NonNull fun build(): T
}
