/*
 * Serves the media library to connected controllers. Browse, search, item and subscribe requests
 * are wrapped as blocks and routed through runWhenReady, which defers them to an executor while
 * the library source is in state 1 and otherwise runs them at once. Lookups read the shared browse
 * tree under its own lock. Added items are resolved on an IO coroutine scope, and the library root
 * is answered immediately without waiting.
 */
package app.media.browse

import android.content.Context
import android.os.Bundle
import android.os.ConditionVariable
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService.LibraryParams
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.ListeningExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.guava.future
import lambdas.browse.BrowseLambda
import lambdas.factory.FactoryLambda
import lambdas.ready.ReadyListener
import lambdas.session.SessionLambda
import timber.log.Timber

internal class LibraryCallback(
    context: Context,
    internal val mediaItemFiller: MediaTreeLoader,
    internal val librarySource: DataLoader,
) : MediaLibrarySession.Callback {


    /**
     * Created on the first getTree call, where the value is cast to BrowseTree.
     */
    private val tree = lazy(BrowseLambda(3, context, this))

    fun getTree(): BrowseTree = tree.value as BrowseTree

    internal val executor = lazy(FactoryLambda(5))

    private val job = SupervisorJob()

    internal val scope = CoroutineScope(Dispatchers.IO + job)


    /**
     * Comes after the property declarations because runWhenReady uses executor, which Kotlin
     * initializes in declaration order and so must already be set here.
     */
    init {
        runWhenReady(FunctionItem(this,0))
    }

    /**
     * A leading "play " is stripped case-insensitively before the title lookup; for example, "Play
     * Morning Mix" searches for "Morning Mix".
     */
    override fun onGetSearchResult(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        query: String,
        page: Int,
        pageSize: Int,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> = runWhenReady(
        ItemLookup(
            this,
            if (query.startsWith("play ", ignoreCase = true)) query.drop(5) else query,
            params,
            1,
        )
    )

    override fun onConnect(session: MediaSession, browser: MediaSession.ControllerInfo): MediaSession.ConnectionResult {
        // The default session commands are kept, and buildUpon().build() yields a fresh set with
        // the same entries.
        val availableSessionCommands = super.onConnect(session, browser).availableSessionCommands
            .buildUpon().build()

        // Every player command except the timeline.
        val sessionPlayerCommands = Player.Commands.Builder()
            .addAllCommands()
            .remove(Player.COMMAND_GET_TIMELINE)
            .build()


        return MediaSession.ConnectionResult.accept(
            availableSessionCommands,
            sessionPlayerCommands,
        )
    }

    override fun onGetChildren(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        parentId: String,
        page: Int,
        pageSize: Int,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> =
        runWhenReady(ItemLookup(this, parentId, params, 0))

    /**
     * runWhenReady is typed by the block's result, so its future is cast to the type this callback
     * must return.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onGetItem(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        mediaId: String,
    ): ListenableFuture<LibraryResult<MediaItem>> =
        runWhenReady(BrowseLambda(4,this,mediaId)) as ListenableFuture<LibraryResult<MediaItem>>

    override fun onAddMediaItems(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>,
    ): ListenableFuture<List<MediaItem>> {
        // Every item is resolved against the tree only when the first id carries the tree: prefix;
        // otherwise the list passes through unchanged.
        val itemList = if(mediaItems.firstOrNull()?.mediaId?.startsWith("tree:")==true){
            mediaItems.map { item ->
                val customTreeMatches = synchronized(getTree()) { getTree().nodesByNumericId[item.mediaId.removePrefix("tree:")] }
                val song = if (customTreeMatches != null) {
                    Timber.d("getItemById")
                    customTreeMatches.item ?: run {
                        Timber.d("no item found for ${item.mediaId}")
                        null
                    }
                } else {
                    Timber.d("no item found for ${item.mediaId}")
                    null
                }
                // An item whose node or node item is missing becomes null here and is dropped by
                // filterNotNull.
                song?.buildUpon()
                    ?.setMediaId(song.mediaId.removePrefix("tree:"))
                    ?.build()
            }.filterNotNull()
        } else{
            mediaItems
        }

        // Loading runs on the IO scope and completes the returned future when it finishes.
        return scope.future {
            ListItemsLoader(this@LibraryCallback, itemList).run()
        }
    }



    override fun onGetLibraryRoot(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<MediaItem>> {
        // These hints describe how browsable and playable children are displayed, and they are
        // sent in the params of the root result.
        val extras = Bundle().apply {
            putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
            putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
            putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 2)
        }
        val libraryParams = LibraryParams.Builder().setExtras(extras).build()
        // The root is answered at once, without runWhenReady, so it is available before the
        // library is ready.
        return Futures.immediateFuture(
            LibraryResult.ofItem(BrowseTree.rootLazy.value, libraryParams)
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSubscribe(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        parentId: String,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<Void>> =
        runWhenReady(SessionLambda(this, parentId, session, browser, params,1)) as ListenableFuture<LibraryResult<Void>>


    @Suppress("UNCHECKED_CAST")
    fun <T> runWhenReady(block: () -> T): ListenableFuture<T> {
        val conditionVariable = ConditionVariable()
        val listener = ReadyListener(conditionVariable, 3)
        val source = librarySource
        val state = source.state
        if (state == 1) {
            // In state 1 the block is handed to the executor together with the condition variable.
            source.listeners.add(listener)
            return (executor.value as ListeningExecutorService)
                .submit(ReadyCallable(0, conditionVariable, block))!! as ListenableFuture<T>
        }
        // In any state other than 1, the listener is called directly with false only in state 3,
        // and the block runs on the calling thread. An exception the block throws reaches the
        // caller instead of the future.
        listener(state != 3)
        return Futures.immediateFuture(block())
    }

}
