package quametix.studios.android.arkhitekton.data

import androidx.annotation.NonNull

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * Default data layer schedulers to which data streams created within a {@link ReactivePresenter}
 * implementation are subscribed unless there is another scheduler specified via respective Builder.
 *
 * @see quametix.studios.android.arkhitekton.view.presentation.ReactivePresenter
 * @see quametix.studios.android.arkhitekton.view.presentation.PresentationSchedulers
 */
class DataSchedulers private constructor() {
	
	/**
	 * The constructor is private and this block throws, so the class is only a holder for its
	 * companion members and never instantiated.
	 */
	init {
		// Even a reflective call to the private constructor fails here, so no instance can exist.
		throw UnsupportedOperationException()
	}
	
	/**
	 * The scheduler is one static value for the whole process, so a change made through
	 * setPrimaryScheduler is seen by every builder created after it, until it is set again.
	 */
	companion object {
		
		/**
		 * Scheduler that should be used as a primary one for the data layer of the application
		 * if there is no other specified.
		 */
		private var primaryScheduler: Scheduler = Schedulers.io()
		
		/**
		 * Specifies the scheduler to be used as the primary one for the data layer.
		 *
		 * @param scheduler The desired primary scheduler.
		 */
		@JvmStatic fun setPrimaryScheduler(@NonNull scheduler: Scheduler) {
			// This changes only later reads; builders that already read the old value keep it,
			// because their scheduler property is set once at construction.
			primaryScheduler = scheduler
		}
		
		/**
		 * @return The scheduler used as the primary one for the data layer.
		 */
		@JvmStatic @NonNull fun primaryScheduler(): Scheduler = primaryScheduler
	}
}
