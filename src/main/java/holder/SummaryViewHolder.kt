/*
 * Shows a note's stored calculation as one line of text. bind parses the note's calculationJson
 * into CalculationData and puts its main result into summaryText. create inflates summary_item
 * with the parent but does not attach it to the parent, as RecyclerView requires.
 */
package holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.list.MainViewModel
import base.BaseViewHolder
import com.fasterxml.jackson.core.type.TypeReference
import com.meldatro.apps.assetmanagementnote.R
import com.meldatro.apps.assetmanagementnote.data.CalculationData
import common.utils.JsonUtils
import entity.Note

/**
 * The summary row of the note viewer: the note's calculation result as text.
 */
class SummaryViewHolder(view: View) : BaseViewHolder(view) {
    private val summaryText: TextView = view.findViewById(R.id.summaryText)

    override fun bind(data: Any?) {
        val note = data as Note?
        val calculation = try {
            JsonUtils.getInstance()?.fromJson(note?.calculationJson, object : TypeReference<CalculationData>() {})
        } catch (e: Exception) {
            null
        }
        summaryText.text = calculation?.getMainResultContents()
    }

    companion object {
        fun create(parent: ViewGroup, viewModel: MainViewModel?): SummaryViewHolder {
            return SummaryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.summary_item, parent, false))
        }
    }
}
