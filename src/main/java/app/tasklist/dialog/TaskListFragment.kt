/*
 * Shows one date's tasks in a list and keeps that date in its arguments. onCreate gets the view
 * model, then setTaskListDate asks it to create an INFINITE_LIST list for the date if none exists
 * and selects that date. onViewCreated then binds the list view: its adapter receives the view
 * model's tasks, and its rows report edits through TaskListItemListener and drags through
 * FragmentTaskCallbacks.
 */
package app.tasklist.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tasklist.adapter.TaskListAddAdapter
import app.tasklist.touch.DragSwipeCallback
import app.viewmodel.TaskListViewModel
import com.melnetec.todolist.R
import org.threeten.bp.LocalDate

/**
 * One tab page: the tasks of one date, which it creates a list for when the date has none.
 */
class TaskListFragment : Fragment() {

    /** The page's position in DateFragmentAdapter. */
    var index: Int? = null
    private var date: LocalDate? = null
    val taskListDate: LocalDate?
        get() = date
    var isLoaded = false
    var viewModel: TaskListViewModel? = null
    var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before setTaskListDate below runs, because every call it makes
        // on the view model is skipped while the view model is null.
        viewModel = ViewModelProviders.of(this).get(TaskListViewModel::class.java)
        // getInt gives 0 when the key is absent, so index is null only when there are no arguments
        // at all.
        index = arguments?.getInt(ARG_INDEX)
        setTaskListDate(arguments?.getString(ARG_DATE)?.let { LocalDate.parse(it) })
    }

    /** Shows the tasks of this date, creating its list first when it has none. */
    fun setTaskListDate(date: LocalDate?) {
        this.date = date
        // Writing the date back into the arguments lets a recreated fragment reopen the latest
        // date rather than the one it was created with.
        arguments?.putString(ARG_DATE, date?.toString())
        date?.let { viewModel?.createTaskListIfMissing(it, "INFINITE_LIST") }
        viewModel?.setSelectedDate(date)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_task_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isLoaded = true
        setUpTaskList(view)
    }

    /** Binds the list view to the date's tasks, with dragging to reorder. */
    fun setUpTaskList(view: View) {
        val listView: RecyclerView = view.findViewById(R.id.taskListRecyclerView)
        val adapter = TaskListAddAdapter(requireContext(), TaskListItemListener(this), FragmentTaskCallbacks(this))
        listView.layoutManager = LinearLayoutManager(requireContext())
        listView.adapter = adapter
        itemTouchHelper = ItemTouchHelper(DragSwipeCallback(adapter, requireContext())).apply {
            attachToRecyclerView(listView)
        }
        // Observing with the view's lifecycle owner stops the updates once the view is destroyed;
        // a null result shows an empty list.
        viewModel?.tasks?.observe(viewLifecycleOwner, Observer { taskList ->
            adapter.updateTasks(ArrayList(taskList?.tasks ?: emptyList()))
        })
    }

    companion object {
        private const val ARG_INDEX = "index"
        private const val ARG_DATE = "date"

        fun newInstance(index: Int, date: LocalDate) = TaskListFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_INDEX, index)
                // The date is stored as ISO text, which LocalDate.parse in onCreate reads back.
                putString(ARG_DATE, date.toString())
            }
        }
    }
}
