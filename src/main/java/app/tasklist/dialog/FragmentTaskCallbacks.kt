package app.tasklist.dialog

import app.tasklist.touch.DragListener

/**
 * Gives the rows of a fragment's list the fragment whose touch helper drags them.
 */
class FragmentTaskCallbacks(val fragment: TaskListFragment) : DragListener
