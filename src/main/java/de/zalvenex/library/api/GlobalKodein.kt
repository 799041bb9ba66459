/*
 * Builds the shared dependency container that supplies the card provider factory, progress
 * calculator, callback dispatcher, a coroutine scope and process factories.
 */
package de.zalvenex.library.api

import de.zalvenex.eid.callback.AndroidCallbackDispatcher
import de.zalvenex.eid.callback.CallbackDispatcher
import de.zalvenex.eid.core.api.FactoryProvider
import de.zalvenex.eid.core.api.ProcessFactory
import de.zalvenex.library.api.core.CardProviderFactory
import de.zalvenex.library.api.core.ProgressCalculator
import de.zalvenex.library.api.nfc.AndroidNfcCardProviderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import java.util.concurrent.Executors

object GlobalKodein {

    var basicModule = DI.Module("basic") {
        bindSingleton<CardProviderFactory> { AndroidNfcCardProviderFactory() }
        bindSingleton { ProgressCalculator() }
        bindSingleton<CallbackDispatcher> { AndroidCallbackDispatcher() }
        bindSingleton {
            // Coroutines in this scope all share one background thread, so they never run in
            // parallel.
            CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
        }
        // Each retrieval creates a new process factory, unlike the singletons above.
        bindProvider<ProcessFactory> { FactoryProvider.createProcessFactory() }
    }

    /**
     * Reads basicModule once at initialization, so reassigning basicModule later leaves this
     * container unchanged.
     */
    var kodein: DI = DI {
        import(basicModule)
    }
}
