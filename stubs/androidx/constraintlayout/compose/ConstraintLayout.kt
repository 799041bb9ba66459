// Stand-in for ConstraintLayout in Compose (androidx.constraintlayout:constraintlayout-compose, outside
// code that no registry here serves). Only the members the tree calls: edges linked to the parent or to
// other references (with margins), centerTo, and fillToConstraints / wrapContent sizes; a child linked
// on both sides of an axis without a fill size is centred between the two edges.
package androidx.constraintlayout.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** How a child is sized along an axis. */
class Dimension private constructor(internal val fill: Boolean) {
    companion object {
        val fillToConstraints = Dimension(true)
        val wrapContent = Dimension(false)
    }
}

private const val PARENT_ID = "parent"

internal enum class Edge { TOP, BOTTOM, START, END }

/** An edge of a reference that another edge can be linked to. */
class HorizontalAnchor internal constructor(internal val id: Any, internal val edge: Edge)
class VerticalAnchor internal constructor(internal val id: Any, internal val edge: Edge)

class ConstrainedLayoutReference(val id: Any) {
    val top = HorizontalAnchor(id, Edge.TOP)
    val bottom = HorizontalAnchor(id, Edge.BOTTOM)
    val start = VerticalAnchor(id, Edge.START)
    val end = VerticalAnchor(id, Edge.END)
}

internal class Link(val targetId: Any, val targetEdge: Edge, val margin: Dp)

internal class Constraint {
    val links = HashMap<Edge, Link>()
    var width: Dimension = Dimension.wrapContent
    var height: Dimension = Dimension.wrapContent
}

class HorizontalAnchorable internal constructor(private val constraint: Constraint, private val edge: Edge) {
    fun linkTo(anchor: HorizontalAnchor, margin: Dp = 0.dp) {
        constraint.links[edge] = Link(anchor.id, anchor.edge, margin)
    }
}

class VerticalAnchorable internal constructor(private val constraint: Constraint, private val edge: Edge) {
    fun linkTo(anchor: VerticalAnchor, margin: Dp = 0.dp) {
        constraint.links[edge] = Link(anchor.id, anchor.edge, margin)
    }
}

class ConstrainScope internal constructor(internal val constraint: Constraint) {
    val parent = ConstrainedLayoutReference(PARENT_ID)
    val top = HorizontalAnchorable(constraint, Edge.TOP)
    val bottom = HorizontalAnchorable(constraint, Edge.BOTTOM)
    val start = VerticalAnchorable(constraint, Edge.START)
    val end = VerticalAnchorable(constraint, Edge.END)

    var width: Dimension
        get() = constraint.width
        set(value) {
            constraint.width = value
        }

    var height: Dimension
        get() = constraint.height
        set(value) {
            constraint.height = value
        }

    /** Links all four edges to the same edges of [other], centring this child on it. */
    fun centerTo(other: ConstrainedLayoutReference) {
        top.linkTo(other.top)
        bottom.linkTo(other.bottom)
        start.linkTo(other.start)
        end.linkTo(other.end)
    }
}

/** Holds the constraints by child id, whichever way they were declared. */
abstract class ConstraintHolder internal constructor() {
    internal val constraints = LinkedHashMap<Any, Constraint>()

    internal fun constrainId(id: Any, block: ConstrainScope.() -> Unit) {
        val constraint = Constraint()
        ConstrainScope(constraint).block()
        constraints[id] = constraint
    }
}

class ConstraintLayoutScope internal constructor() : ConstraintHolder() {
    private var nextId = 0

    /** Each composition of the content declares its references and constraints anew. */
    internal fun reset() {
        nextId = 0
        constraints.clear()
    }

    fun createRef(): ConstrainedLayoutReference = ConstrainedLayoutReference("ref${nextId++}")

    fun createRefs(): ConstrainedLayoutReferences = ConstrainedLayoutReferences(this)

    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier {
        constrainId(ref.id, constrainBlock)
        return this.layoutId(ref.id)
    }
}

/** createRefs() result; each componentN makes a new reference. */
class ConstrainedLayoutReferences internal constructor(private val scope: ConstraintLayoutScope) {
    /**
     * Only six references can be destructured here, while the library's createRefs() result offers
     * component1 through component16.
     */
    operator fun component1() = scope.createRef()
    operator fun component2() = scope.createRef()
    operator fun component3() = scope.createRef()
    operator fun component4() = scope.createRef()
    operator fun component5() = scope.createRef()
    operator fun component6() = scope.createRef()
}

class ConstraintSetScope internal constructor() : ConstraintHolder() {
    fun createRefFor(id: Any): ConstrainedLayoutReference = ConstrainedLayoutReference(id)

    fun constrain(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit) {
        constrainId(ref.id, constrainBlock)
    }
}

class ConstraintSet internal constructor(internal val scope: ConstraintSetScope)

fun ConstraintSet(description: ConstraintSetScope.() -> Unit): ConstraintSet =
    ConstraintSet(ConstraintSetScope().apply(description))

@Composable
fun ConstraintLayout(
    modifier: Modifier = Modifier,
    content: @Composable ConstraintLayoutScope.() -> Unit
) {
    val scope = remember { ConstraintLayoutScope() }
    ConstrainedLayout(modifier, scope) {
        scope.reset()
        scope.content()
    }
}

@Composable
fun ConstraintLayout(
    constraintSet: ConstraintSet,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    ConstrainedLayout(modifier, constraintSet.scope, content)
}

@Composable
private fun ConstrainedLayout(modifier: Modifier, holder: ConstraintHolder, content: @Composable () -> Unit) {
    // The layout always takes the largest bounded size, or the minimum size on an unbounded axis,
    // and never wraps its children as the library's ConstraintLayout does when its modifier sets
    // no size.
    Layout(content = content, modifier = modifier) { measurables, constraints ->
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else constraints.minWidth
        val height = if (constraints.hasBoundedHeight) constraints.maxHeight else constraints.minHeight
        val ids = measurables.map { it.layoutId ?: Any() }
        val rules = ids.map { holder.constraints[it] ?: Constraint() }
        val placeables = arrayOfNulls<Placeable>(measurables.size)
        // edges[i] = [top, bottom, start, end], null while unknown
        val edges = Array(measurables.size) { arrayOfNulls<Int>(4) }

        // Start is always x 0 and end the parent's width, whatever the layout direction, unlike
        // the library, which mirrors start and end in right-to-left layouts.
        fun edgeOf(id: Any, edge: Edge): Int? {
            if (id == PARENT_ID) {
                return when (edge) {
                    Edge.TOP, Edge.START -> 0
                    Edge.BOTTOM -> height
                    Edge.END -> width
                }
            }
            val i = ids.indexOf(id)
            return if (i < 0) null else edges[i][edge.ordinal]
        }

        fun target(rule: Constraint, edge: Edge): Int? {
            val link = rule.links[edge] ?: return null
            val base = edgeOf(link.targetId, link.targetEdge) ?: return null
            val margin = link.margin.roundToPx()
            return if (edge == Edge.TOP || edge == Edge.START) base + margin else base - margin
        }

        // Wrap-sized children do not depend on the others: measured first against the parent.
        measurables.forEachIndexed { i, m ->
            if (!rules[i].width.fill && !rules[i].height.fill) {
                placeables[i] = m.measure(Constraints(maxWidth = width, maxHeight = height))
            }
        }

        var progress = true
        while (progress) {
            progress = false
            measurables.forEachIndexed { i, m ->
                if (edges[i][Edge.TOP.ordinal] != null && edges[i][Edge.START.ordinal] != null) return@forEachIndexed
                val rule = rules[i]
                val top = target(rule, Edge.TOP)
                val bottom = target(rule, Edge.BOTTOM)
                val start = target(rule, Edge.START)
                val end = target(rule, Edge.END)
                val hasTop = rule.links.containsKey(Edge.TOP)
                val hasBottom = rule.links.containsKey(Edge.BOTTOM)
                val hasStart = rule.links.containsKey(Edge.START)
                val hasEnd = rule.links.containsKey(Edge.END)
                // all linked edges must be known before this child can be placed
                if ((hasTop && top == null) || (hasBottom && bottom == null) ||
                    (hasStart && start == null) || (hasEnd && end == null)
                ) return@forEachIndexed
                if (placeables[i] == null) {
                    val w = if (rule.width.fill) ((end ?: width) - (start ?: 0)).coerceAtLeast(0) else null
                    val h = if (rule.height.fill) ((bottom ?: height) - (top ?: 0)).coerceAtLeast(0) else null
                    placeables[i] = m.measure(
                        Constraints(
                            minWidth = w ?: 0, maxWidth = w ?: width,
                            minHeight = h ?: 0, maxHeight = h ?: height
                        )
                    )
                }
                val p = placeables[i]!!
                val x = when {
                    start != null && end != null -> start + (end - start - p.width) / 2
                    start != null -> start
                    end != null -> end - p.width
                    else -> 0
                }
                val y = when {
                    top != null && bottom != null -> top + (bottom - top - p.height) / 2
                    top != null -> top
                    bottom != null -> bottom - p.height
                    else -> 0
                }
                edges[i] = arrayOf(y, y + p.height, x, x + p.width)
                progress = true
            }
        }

        // children whose links could not be resolved are measured against the parent, at its origin
        measurables.forEachIndexed { i, m ->
            if (placeables[i] == null) placeables[i] = m.measure(Constraints(maxWidth = width, maxHeight = height))
        }
        layout(width, height) {
            placeables.forEachIndexed { i, p ->
                p!!.place(edges[i][Edge.START.ordinal] ?: 0, edges[i][Edge.TOP.ordinal] ?: 0)
            }
        }
    }
}

/** Layout id of a child placed by a [ConstraintSet]. */
fun Modifier.layoutId(layoutId: String): Modifier = this.layoutId(layoutId as Any)
