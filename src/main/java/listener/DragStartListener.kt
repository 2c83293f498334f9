package listener

import base.BaseViewHolder

/**
 * Starts dragging a row.
 */
interface DragStartListener {
    /**
     * Lets a row start a drag from its handle, since long-press drag is off.
     */
    fun onStartDrag(viewHolder: BaseViewHolder)
}
