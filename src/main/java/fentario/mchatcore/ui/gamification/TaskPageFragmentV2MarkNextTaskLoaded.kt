/*
 * Success consumer for a task content request. The string content is never read; the reply only
 * serves as a signal that may set the fragment's hasLoadedNextTask.
 */
package fentario.mchatcore.ui.gamification

import io.reactivex.rxjava3.functions.Consumer

import fentario.mchatcore.gamification.model.ContentWrapper

internal class TaskPageFragmentV2MarkNextTaskLoaded(private val type: Int, private val fragment: TaskPageFragmentV2) :
        Consumer<ContentWrapper<String>> {
    override fun accept(it: ContentWrapper<String>) {
        // Only type 1 marks the next task as loaded; other types leave the flag unchanged.
        if (type == 1)
            fragment.hasLoadedNextTask = true
    }
}
