/*
 * Runs queued blocks one at a time: each task's done call removes it and starts the next one
 * waiting. Callers must call done, or later tasks never run.
 */
package com.dortedex.companion.navigation

import java.util.concurrent.LinkedBlockingQueue

class SequentialTaskExecutor {
    interface Task {
        fun done()
    }

    private val queue = LinkedBlockingQueue<ExecutionTask>()

    fun add(task: Task) {
        task as ExecutionTask
        queue.offer(task)
        // A size of 1 means nothing was running, so this task starts now; otherwise it waits for
        // earlier tasks.
        if (queue.size == 1) {
            task.execute()
        }
    }

    fun clear() {
        queue.clear()
    }

    fun generateTask(executionBlock: () -> Unit): Task {
        return ExecutionTask(executionBlock)
    }

    private fun next(task: ExecutionTask) {
        queue.remove(task)
        queue.peek()?.execute()
    }

    private inner class ExecutionTask(
        private val executionBlock: () -> Unit
    ) : Task {
        fun execute() = executionBlock.invoke()

        override fun done() {
            next(this)
        }
    }
}
