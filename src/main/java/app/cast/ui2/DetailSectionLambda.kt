// ConstraintLayout and Column are inline, so their layout internals are called here directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.cast.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy
import app.actions.ActionHandler
import app.billing.mapping.ExtendedMetadataState
import app.cast.ui.ExtendedFunctionSettings
import app.cast.ui.ExtendedFunctionUiState
import app.cast.ui.ExtendedFunctions
import app.cast2.CastingState
import app.cast2.ConnectionState
import app.controls.DetailActions
import app.detail.DetailCallbacks
import app.detail.DetailState
import app.metadata.DetailMetadataRow
import app.palette.DetailPalette
import app.sleeptimer.SleepTimeState
import app.style.ContentSize
import app.summary.TitleSummary
import app.theme.ThemeState
import app.ui.DetailTitleBar
import kotlin.reflect.KFunction

/**
 * Composable content for an outer ConstraintLayout, called with the composer and change flags. It
 * places a title bar and a nested ConstraintLayout for the body. Any variant other than 0 also
 * adds a half-height guideline and a footer column. onChanged is the outer layout's callback for
 * helper changes, and most other fields pass straight through to child composables.
 */
class DetailSectionLambda(
    val scope: ConstraintLayoutScope,
    val onChanged: () -> Unit,
    val detailState: DetailState,
    val callbacks: DetailCallbacks,
    val content: () -> Unit,
    val resources: ExtendedMetadataState,
    val header: () -> Unit,
    val theme: ThemeState,
    val displayOptions: SleepTimeState,
    val colors: DetailPalette,
    val actions: ActionHandler,
    val expanded: Boolean,
    val topContent: () -> Unit,
    val bottomContent: () -> Unit,
    val showRating: Boolean,
    val showTags: Boolean,
    val showCast: Boolean,
    val chipState: ConnectionState,
    val selection: CastingState,
    val menu: ExtendedFunctionUiState,
    val variant: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Both branches follow one sequence: skip check, outer reset, open a replace group, create
     * refs and remembered constraint blocks, emit the children, close the group, then compare
     * helper hashes. Distinct group keys let the slot table treat the two layouts as different
     * groups.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // The mask 0xb keeps bits 0, 1 and 3 of changed, and skipping happens only when
                // that result equals 2 and the composer allows it. For changed = 2, 2 and 0xb is 2
                // and 2 xor 2 is 0, so it may skip; for changed = 3 the result is 1, so it
                // recomposes.
                if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The hash is read before reset so the check at the end can tell whether this
                    // pass produced a different set of helpers.
                    val previousHelpersHashCode: Int = scope.helpersHashCode
                    // Reset clears the state the previous pass left in the scope, so the refs and
                    // helpers built below describe only this pass.
                    scope.reset()
                    composer.startReplaceGroup(-1899159894)
                    val (titleRef, contentRef) = scope.createRefs()
                    val title = detailState.info.title
                    val titleBase = Modifier.fillMaxWidth(1.0f)
                    composer.startReplaceGroup(-615448609)
                    // No keys are needed because the block is a shared companion instance that
                    // never changes; it pins the title to the parent's top, start and end.
                    var titleBlock = composer.rememberedValue()
                    if (titleBlock === Composer.Empty) {
                        titleBlock = ConstrainAsBlock.topStart
                        composer.updateRememberedValue(titleBlock)
                    }
                    val titleConstraints = titleBlock as (ConstrainScope) -> Unit
                    composer.endReplaceGroup()
                    val titleModifier = with(scope) { titleBase.constrainAs(titleRef, titleConstraints) }
                    DetailTitleBar(title, callbacks, content, titleModifier, composer, 0)
                    composer.startReplaceGroup(-615440156)
                    // The content block captures titleRef, so it is rebuilt whenever the ref
                    // differs from the remembered one; otherwise the same instance reaches
                    // constrainAs again.
                    val contentChanged = composer.changed(titleRef)
                    var contentBlock = composer.rememberedValue()
                    if (contentChanged || contentBlock === Composer.Empty) {
                        // Variant 0 makes the body fill from the title's bottom edge to the
                        // parent's bottom across the full width.
                        contentBlock = AnchorConstraintBlock(titleRef, 0)
                        composer.updateRememberedValue(contentBlock)
                    }
                    val contentConstraints = contentBlock as (ConstrainScope) -> Unit
                    composer.endReplaceGroup()
                    val contentModifier = with(scope) { Modifier.constrainAs(contentRef, contentConstraints) }
                    // Nested ConstraintLayout holding the body
                    composer.startReplaceableGroup(-270267587)
                    // The measurer, the inner scope and the remeasure flag each occupy their own
                    // remembered slot, created on first composition and read back afterwards.
                    // Their order must stay fixed, or a slot would be cast to the wrong type.
                    composer.startReplaceableGroup(-3687241)
                    var measurer = composer.rememberedValue()
                    if (measurer === Composer.Empty) {
                        measurer = Measurer()
                        composer.updateRememberedValue(measurer)
                    }
                    composer.endReplaceableGroup()
                    val layoutMeasurer = measurer as Measurer
                    composer.startReplaceableGroup(-3687241)
                    var innerScopeValue = composer.rememberedValue()
                    if (innerScopeValue === Composer.Empty) {
                        innerScopeValue = ConstraintLayoutScope()
                        composer.updateRememberedValue(innerScopeValue)
                    }
                    composer.endReplaceableGroup()
                    val innerScope = innerScopeValue as ConstraintLayoutScope
                    composer.startReplaceableGroup(-3687241)
                    var remeasureRequester = composer.rememberedValue()
                    if (remeasureRequester === Composer.Empty) {
                        remeasureRequester = mutableStateOf(false, structuralEqualityPolicy())
                        composer.updateRememberedValue(remeasureRequester)
                    }
                    composer.endReplaceableGroup()
                    // The returned pair holds the nested layout's measure policy and a
                    // helper-change callback for its content, the counterpart of the onChanged
                    // this class receives.
                    val policyAndCallback = rememberConstraintLayoutMeasurePolicy(
                        innerScope,
                        remeasureRequester as MutableState<Boolean>,
                        layoutMeasurer,
                        composer,
                    )
                    val measurePolicy = policyAndCallback.first
                    val onHelpersChanged = policyAndCallback.second
                    // Passing false leaves descendant semantics unmerged, and the measurer
                    // instance given here is the same one that drives the measure policy.
                    val layoutModifier = contentModifier.semantics(false, MeasurerSemantics(layoutMeasurer, 1))
                    // The body lambda is wrapped with composableLambda and receives the inner
                    // scope and its helper callback, not this class's onChanged.
                    MultiMeasureLayout(
                        layoutModifier,
                        composableLambda(
                            composer,
                            DetailBodyLambda(
                                innerScope, onHelpersChanged, resources, header, theme, detailState, callbacks,
                                displayOptions, colors, actions, expanded, topContent, bottomContent, showRating,
                                showTags, showCast, chipState, selection, menu,
                            ),
                        ),
                        measurePolicy,
                        composer,
                        48,
                    )
                    // Closes the nested layout's group before the outer replace group, keeping
                    // every start and end call strictly nested.
                    composer.endReplaceableGroup()
                    composer.endReplaceGroup()
                    // onChanged fires only when the hash differs from the value saved before
                    // reset, so a pass that rebuilds the same helpers does not trigger it.
                    if (scope.helpersHashCode != previousHelpersHashCode)
                        onChanged.invoke()
                }
            }
            else -> {
                if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val previousHelpersHashCode: Int = scope.helpersHashCode
                    scope.reset()
                    composer.startReplaceGroup(-1329036294)
                    // Any variant other than 0 builds three children: title, content and footer.
                    val (titleRef, contentRef, footerRef) = scope.createRefs()
                    val title = detailState.info.title
                    val titleBase = Modifier.fillMaxWidth(1.0f)
                    composer.startReplaceGroup(-458508485)
                    var titleBlock = composer.rememberedValue()
                    if (titleBlock === Composer.Empty) {
                        // Like topStart, this companion instance constrains only the title's top,
                        // start and end.
                        titleBlock = ConstrainAsBlock.topStartOffset
                        composer.updateRememberedValue(titleBlock)
                    }
                    val titleConstraints = titleBlock as (ConstrainScope) -> Unit
                    composer.endReplaceGroup()
                    val titleModifier = with(scope) { titleBase.constrainAs(titleRef, titleConstraints) }
                    DetailTitleBar(title, callbacks, content, titleModifier, composer, 0)
                    // The guideline sits at half the parent's height, for example 400 px in an 800
                    // px parent. Creating it after reset feeds helpersHashCode, which the check at
                    // the end of this branch compares.
                    val guideline = scope.createGuidelineFromTop(0.5f)
                    composer.startReplaceGroup(-458499270)
                    // or is used instead of || so both changed calls run on every pass; each
                    // consumes a slot, and skipping one would misalign the remembered values that
                    // follow.
                    val contentChanged = composer.changed(titleRef) or composer.changed(guideline)
                    var contentBlock = composer.rememberedValue()
                    if (contentChanged || contentBlock === Composer.Empty) {
                        // Content sits between the title ref and the guideline, while the footer
                        // sits between the guideline and the content ref. Each block is rebuilt
                        // when either of its captured anchors changes.
                        contentBlock = BetweenConstraintBlock(titleRef, guideline)
                        composer.updateRememberedValue(contentBlock)
                    }
                    val contentConstraints = contentBlock as (ConstrainScope) -> Unit
                    composer.endReplaceGroup()
                    val contentModifier = with(scope) { Modifier.constrainAs(contentRef, contentConstraints) }
                    // Nested ConstraintLayout holding the content
                    composer.startReplaceableGroup(-270267587)
                    composer.startReplaceableGroup(-3687241)
                    var measurer = composer.rememberedValue()
                    if (measurer === Composer.Empty) {
                        measurer = Measurer()
                        composer.updateRememberedValue(measurer)
                    }
                    composer.endReplaceableGroup()
                    val layoutMeasurer = measurer as Measurer
                    composer.startReplaceableGroup(-3687241)
                    var innerScopeValue = composer.rememberedValue()
                    if (innerScopeValue === Composer.Empty) {
                        innerScopeValue = ConstraintLayoutScope()
                        composer.updateRememberedValue(innerScopeValue)
                    }
                    composer.endReplaceableGroup()
                    val innerScope = innerScopeValue as ConstraintLayoutScope
                    composer.startReplaceableGroup(-3687241)
                    var remeasureRequester = composer.rememberedValue()
                    if (remeasureRequester === Composer.Empty) {
                        remeasureRequester = mutableStateOf(false, structuralEqualityPolicy())
                        composer.updateRememberedValue(remeasureRequester)
                    }
                    composer.endReplaceableGroup()
                    val policyAndCallback = rememberConstraintLayoutMeasurePolicy(
                        innerScope,
                        remeasureRequester as MutableState<Boolean>,
                        layoutMeasurer,
                        composer,
                    )
                    val measurePolicy = policyAndCallback.first
                    val onHelpersChanged = policyAndCallback.second
                    val layoutModifier = contentModifier.semantics(false, MeasurerSemantics(layoutMeasurer, 4))
                    MultiMeasureLayout(
                        layoutModifier,
                        composableLambda(
                            composer,
                            DetailContentLambda(
                                innerScope, onHelpersChanged, resources, contentRef, header, theme, detailState,
                                callbacks, displayOptions,
                            ),
                        ),
                        measurePolicy,
                        composer,
                        48,
                    )
                    composer.endReplaceableGroup()
                    composer.startReplaceGroup(-458444888)
                    val footerChanged = composer.changed(guideline) or composer.changed(contentRef)
                    var footerBlock = composer.rememberedValue()
                    if (footerChanged || footerBlock === Composer.Empty) {
                        footerBlock = BetweenConstraintBlock(guideline, contentRef)
                        composer.updateRememberedValue(footerBlock)
                    }
                    val footerConstraints = footerBlock as (ConstrainScope) -> Unit
                    composer.endReplaceGroup()
                    val footerModifier = with(scope) { Modifier.constrainAs(footerRef, footerConstraints) }
                    // Column node for the footer
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 6)
                    val compositeKeyHash = composer.compositeKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(footerModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // inserting is true on first composition, when a new node must be built; on
                    // later passes the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Each Updater set applies its value to the node only on insert or when it
                    // differs from the value last set.
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash follows the same compare-then-apply rule by hand: it writes to
                    // the node only on insert or when the hash differs from the remembered value.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val titleColor = resources.titleColor()
                    composer.startReplaceGroup(-302905888)
                    // The bound reference is remembered and rebuilt only when a different
                    // callbacks instance arrives, so an unchanged callbacks object yields the same
                    // reference on every pass.
                    val callbacksChanged = composer.changedInstance(callbacks)
                    var titleInfoClick = composer.rememberedValue()
                    if (callbacksChanged || titleInfoClick === Composer.Empty) {
                        titleInfoClick = callbacks::onTitleInfoClick
                        composer.updateRememberedValue(titleInfoClick)
                    }
                    val titleInfoFunction = titleInfoClick as KFunction<*>
                    composer.endReplaceGroup()
                    TitleSummary(detailState.info, titleColor, titleInfoFunction as () -> Unit, null, composer, 0, 8)
                    DetailMetadataRow(
                        null, detailState, callbacks, resources.metadata, ContentSize.MEDIUM, colors, composer,
                        24576, 1,
                    )
                    // Only the actions row gets a modifier, with 10 dp of horizontal padding; the
                    // summary, metadata row and extended functions get null in that position.
                    val actionsModifier = Modifier.padding(horizontal = 10.dp)
                    DetailActions(
                        actionsModifier, detailState.item, callbacks, colors, callbacks, actions, expanded,
                        topContent, bottomContent, composer, 6,
                    )
                    // The settings read displayOptions.active on each pass, alongside the three
                    // show flags taken from this class's fields.
                    ExtendedFunctions(
                        null,
                        ExtendedFunctionSettings.create(
                            true, false, showRating, showTags, showCast, displayOptions.active,
                        ),
                        callbacks, colors, chipState, selection, menu, composer, 0, 1,
                    )
                    // Closes the Column node opened by startReusableNode, so every footer child
                    // emitted above becomes its child.
                    composer.endNode()
                    // Closes the branch's outer replace group, which was opened before the refs
                    // were created.
                    composer.endReplaceGroup()
                    if (scope.helpersHashCode != previousHelpersHashCode)
                        onChanged.invoke()
                }
            }
        }
    }

}
