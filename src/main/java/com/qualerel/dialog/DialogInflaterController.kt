/*
 * Global registry: each inflater property asks the current finder again on every read, so all
 * three stay null until setFinder is called.
 */
package com.qualerel.dialog

object DialogInflaterController {
    private var finder: DialogInflaterFinder? = null

    fun setFinder(finder: DialogInflaterFinder) {
        this.finder = finder
    }

    val alertInflater: DialogInflater<Alert>?
        get() = finder?.findAlertInflater()

    val promptInflater: DialogInflater<Prompt>?
        get() = finder?.findPromptInflater()

    val sheetInflater: DialogInflater<Sheet>?
        get() = finder?.findSheetInflater()
}
