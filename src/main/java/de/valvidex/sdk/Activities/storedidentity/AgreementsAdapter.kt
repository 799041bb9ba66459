/*
 * Shows agreement strings in a RecyclerView, one row per string, each inflated from
 * agreements_row. The list only grows: addAll appends and announces the new range, and no method
 * removes or replaces entries.
 */
package de.valvidex.sdk.Activities.storedidentity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.valvidex.sdk.R

class AgreementsAdapter : RecyclerView.Adapter<AgreementsAdapter.AgreementsVH>() {

    private val internalAgreements: MutableList<String> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgreementsVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.agreements_row, parent, false)
        return AgreementsVH(view)
    }

    override fun onBindViewHolder(holder: AgreementsVH, position: Int) {
        holder.bind(internalAgreements[position])
    }

    override fun getItemCount() = internalAgreements.size

    fun addAll(agreements: List<String>) {
        // Start is the old size, e.g. 3 existing items plus 2 new ones announces positions 3 and
        // 4; an empty list announces a range of 0.
        val start = internalAgreements.size
        internalAgreements.addAll(agreements)
        notifyItemRangeInserted(start, agreements.size)
    }

    class AgreementsVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: String) {
            itemView.findViewById<TextView>(R.id.text).text = item
        }
    }
}
