/*
 * Drives a transition controller toward target. A changed target resets the controller and seeds
 * handle with the target, time zero and progress. An unchanged target that is already current
 * returns at once. In every other case, progress is applied and the job awaits completion before
 * finish.
 */
package unnamed

fun valueUpdateJob(
    target: Any?,
    previousTarget: Any?,
    controller: TransitionController,
    handle: TransitionHandle,
    progress: Float,
): suspend (TaskScope) -> Unit = job@{ scope ->
    if (target != previousTarget) {
        controller.reset()
    } else {
        controller.pendingAnimation = null
        if (controller.currentState.value == target) {
            return@job
        }
    }
    if (target != previousTarget) {
        handle.setTarget(target)
        handle.setTime(0L)
        controller.targetState.value = target
        handle.setProgress(progress)
    }
    controller.setProgress(progress)
    if (controller.animations.hasActive()) {
        scope.launchTask(null, ControllerTask(controller, null, 10), 3)
    } else {
        // With no active animations, ControllerTask is not launched and only lastFrameTime is
        // reset.
        controller.lastFrameTime = Long.MIN_VALUE
    }
    controller.awaitCompletion()
    controller.finish()
}
