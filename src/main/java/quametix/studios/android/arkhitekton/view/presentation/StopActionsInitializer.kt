package quametix.studios.android.arkhitekton.view.presentation

/**
 * Creates the initial list of stop actions held by the lifecycle action registry.
 *
 * @see BasePresenter.LifecycleActionRegistry
 */
internal object StopActionsInitializer : () -> MutableList<BasePresenter.LifecycleAction> {
	
	/**
	 * A new list is created on every call, so each registry gets its own list and adding to one
	 * never changes another.
	 */
	override fun invoke(): MutableList<BasePresenter.LifecycleAction> {
		return mutableListOf()
	}
}
