/*
 * Shows selectable languages as RecyclerView rows, each displaying the language's name. Although
 * it extends ListAdapter with a DiffCallback, it keeps items in its own internalLanguages list,
 * which getItemCount and onBindViewHolder read. Content changes therefore go through addAll and
 * removeAll with manual notifications rather than submitList. A callback set through setListener
 * is passed to each view holder at creation, and a tapped row invokes it with its bound language.
 */
package de.valvidex.sdk.Activities.agentlanguage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.valvidex.sdk.R

class LanguagesAdapter :
    ListAdapter<AgentLanguageViewModel.Language, LanguagesAdapter.LanguagesVH>(DiffCallback()) {

    private val internalLanguages = mutableListOf<AgentLanguageViewModel.Language>()

    /**
     * Holders capture this value when created, so setListener must be called before rows are
     * created. Holders made earlier keep the old value.
     */
    private var listener: ((AgentLanguageViewModel.Language) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguagesVH {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_language, parent, false)

        return LanguagesVH(itemView, listener)
    }

    override fun onBindViewHolder(holder: LanguagesVH, position: Int) {
        holder.bind(internalLanguages[position])
    }

    override fun getItemCount(): Int {
        return internalLanguages.size
    }

    fun addAll(languages: List<AgentLanguageViewModel.Language>) {
        internalLanguages.addAll(languages)
        notifyItemRangeInserted(0, languages.size)
    }

    fun removeAll() {
        // Size is read before clearing so the removal notification covers every former row.
        val size = itemCount
        internalLanguages.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun setListener(listener: (AgentLanguageViewModel.Language) -> Unit) {
        this.listener = listener
    }

    class LanguagesVH(
        itemView: View,
        var listener: ((AgentLanguageViewModel.Language) -> Unit)? = null
    ) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(item: AgentLanguageViewModel.Language) {
            itemView.findViewById<TextView>(R.id.countryName).text = item.name
            // The click handler is set again on each bind, so a recycled row reports its current
            // item.
            itemView.setOnClickListener { listener?.invoke(item) }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<AgentLanguageViewModel.Language>() {
        override fun areItemsTheSame(
            oldItem: AgentLanguageViewModel.Language,
            newItem: AgentLanguageViewModel.Language
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: AgentLanguageViewModel.Language,
            newItem: AgentLanguageViewModel.Language
        ): Boolean {
            // Contents compare only name and code.
            return oldItem.name == newItem.name && oldItem.code == newItem.code
        }

    }
}
