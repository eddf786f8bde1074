package app.tasks

/**
 * The resume step a coroutine dispatcher posts to its handler (BannerActionLambda's last kind
 * removes it when the waiting coroutine is cancelled); it runs [action].
 */
class ResumeTask(private val action: Runnable) : Runnable {
    override fun run() = action.run()
}
