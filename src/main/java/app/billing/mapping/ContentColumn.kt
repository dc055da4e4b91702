/*
 * Emits a column node, laid out top to bottom with start alignment, that holds a header row
 * followed by an indicator. Both children are driven by the same content value. invoke takes the
 * Composer first and the changed flags second. The header and indicator must be emitted between
 * startReusableNode and end(true) so that they become children of the column.
 */
package app.billing.mapping

import app.core.ComposeRuntime
import app.core.Composer
import app.core.CompositionLocalMap
import app.keyhash.CompositeKeys
import app.layout.Arrangement
import app.layout.ColumnLayout
import app.layout.ColumnMeasurePolicy
import app.modifier.Alignments
import app.modifier.ComposedModifier
import app.modifier.EmptyModifier
import app.modifier.Modifier
import app.node.NodeFactory
import app.node.NodeSetter
import app.node.NodeSetters
import app.screens.MainActivity_Factory
import app.strings.UiResources

/**
 * content feeds both the header row and the indicator; header and index are forwarded unchanged to
 * headerRow.
 */
class ContentColumn(
    val content: Int,
    val header: () -> Unit,
    val index: (Int) -> Unit
) : (Any?, Any?) -> Any? {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        // Skips only when the low two bits of the flags equal 2 and the composer can skip. For
        // example, flags 2 may skip, while flags 0 or 3 always recompose.
        if (((o1 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val modifier = EmptyModifier.INSTANCE
            val measurePolicy: ColumnMeasurePolicy =
                ColumnLayout.columnMeasurePolicy(Arrangement.top, Alignments.start, composer, 0)
            val keyHash = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap()
            val materialized: Modifier = ComposedModifier.materialize(composer, modifier)
            val factory: NodeFactory = NodeSetters.nodeFactory
            // emits the column node and applies its measure policy, locals, key and modifier
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeRuntime.set(NodeSetters.setMeasurePolicy, composer, measurePolicy)
            ComposeRuntime.set(NodeSetters.setCompositionLocalMap, composer, localMap)
            val setKeyHash: NodeSetter = NodeSetters.setCompositeKeyHash
            // The key hash is reapplied only on insert or when the remembered value no longer
            // matches it.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                CompositeKeys.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            ComposeRuntime.set(NodeSetters.setModifier, composer, materialized)
            val content = this.content
            UiResources.headerRow(content, header, index, composer, 0)
            MainActivity_Factory.indicator(null, content, composer, 0)
            // Closes the column node only after both children are emitted, so they nest inside it.
            composer.end(true)
        }
        return Unit
    }
}
