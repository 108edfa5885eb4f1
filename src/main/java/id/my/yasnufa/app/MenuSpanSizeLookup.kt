package id.my.yasnufa.app

import androidx.recyclerview.widget.GridLayoutManager

class MenuSpanSizeLookup(
    private val adapter: MenuAdapter,
    private val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {

    // View type 1 adalah header, yang memenuhi seluruh baris
    override fun getSpanSize(position: Int): Int =
        if (adapter.getItemViewType(position) == MenuAdapter.TYPE_HEADER) spanCount else 1
}
