package de.zalvenex.library.api

import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber
import de.zalvenex.library.api.authentication.AuthenticationImpl
import de.zalvenex.library.api.core.CoreCommunicator
import de.zalvenex.library.api.core.ProgressCalculator
import de.zalvenex.library.api.network.BackendCommunicatorImpl
import de.zalvenex.library.api.network.UserAgentInfo
import de.zalvenex.library.api.util.Analytics
import de.zalvenex.library.network.BackendCommunicator
import de.zalvenex.library.network.RefreshAddressWithErrorCaller
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance

/**
 * Builds the container of one authentication: the basic module plus the backend, the core
 * communicator and what they look up. It becomes GlobalKodein.kodein, where ProgressCalculator,
 * CoreCommunicator and BackendCommunicatorImpl look their collaborators up.
 */
internal object IdentKodeinSetup {
    fun setup(
        config: ZalvenexAuthenticationLibraryConfig,
        coreCallback: CoreCommunicator.CoreCommunicatorCallback,
        authentication: AuthenticationImpl,
    ): DI {
        val di = DI {
            import(GlobalKodein.basicModule)
            bindSingleton<BackendCommunicator> {
                BackendCommunicatorImpl(
                    config.url,
                    config.certHashes,
                    BackendCommunicatorImpl.Companion.EidAccessType.PIN,
                    UserAgentInfo.getDeviceInfo(config.activity),
                )
            }
            bindSingleton<RefreshAddressWithErrorCaller> { instance<BackendCommunicator>() }
            bindSingleton<CoreCommunicator<PersonalIdentificationNumber>> { CoreCommunicator(coreCallback) }
            bindSingleton<ProgressCalculator.ProgressReceiver> { instance<CoreCommunicator<PersonalIdentificationNumber>>() }
            // the analytics of the current session, made by start()
            bindProvider<Analytics> { authentication.analytics ?: Analytics(authentication.analyticsCallback) }
        }
        GlobalKodein.kodein = di
        return di
    }
}
