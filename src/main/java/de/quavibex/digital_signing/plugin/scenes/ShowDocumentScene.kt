/*
 * Displays the view model's current document as a swipeable PDF under a back bar whose title and
 * page subtitle are written by the viewer's callbacks. The render callback sets the title and a
 * first-page subtitle. The page-change callback records visited page indexes in a BitSet and
 * writes allPagesShown back to the view model's document. Both the bar's back button and system
 * back go to handler.onBack, each with its own tag string.
 */
package de.quavibex.digital_signing.plugin.scenes

import android.content.res.ColorStateList
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import com.github.barteksc.pdfviewer.PDFView
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.SimpleAppBackBar
import de.quavibex.digital_signing.plugin.LocalPdfDocument
import de.quavibex.digital_signing.plugin.NightModeHelper
import de.quavibex.digital_signing.plugin.R
import de.quavibex.digital_signing.plugin.business.DisplayUnsignedPdfSceneHandler
import java.io.File
import java.util.BitSet
import java.util.Locale

@Composable
fun ShowDocumentScene(handler: DisplayUnsignedPdfSceneHandler) {
    // Read here because theme colors are only reachable during composition; the factory lambda
    // later uses this ARGB value as the viewer's background tint.
    val bg = WebidTheme.colors.background.toArgb()
    val doc = handler.viewModel.documentToShowState.collectAsState().value
    val nbPages: MutableIntState = remember { mutableIntStateOf(0) }
    val toolbarTitle = rememberSaveable { mutableStateOf("") }
    val toolbarSubtitle = rememberSaveable { mutableStateOf("") }

    // Stays null until the first page change, because the page count is only known from the
    // viewer's callback; it is then sized to that count.
    val shown = remember {mutableStateOf<BitSet?>(null) }

    // Format string filled with two integers, the shown page and the total; the PDFView callbacks
    // cannot call stringResource, so it is resolved here.
    val pageMask = stringResource(R.string.document_page_info)
    // Intercepts system back so it reaches the same handler as the bar's button, told apart only
    // by the tag string.
    BackHandler {
        handler.onBack("system-back")
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // A zIndex of 1000 against the viewer column's 0 keeps the bar drawn above the PDF
        // content.
        SimpleAppBackBar(
            onBackClicked = { handler.onBack("back") },
            modifier = Modifier
                .zIndex(1000f)
                .height(60.dp),
        ) {
            Column {
                Row {
                    Text(text = toolbarTitle.value,
                        style = coloredAppBarTextStyle())
                    Spacer(Modifier.width(4.dp))
                    Text(text = toolbarSubtitle.value,
                        style = coloredAppBarTextStyle())
                }
            }
        }
        Column(modifier = Modifier
            .zIndex(0f)
            .fillMaxSize()) {
            // The viewer exists only once a document is present; the factory captures this doc and
            // its callbacks when the view is created, and update does nothing.
            doc?.let {
                AndroidView(
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(0f),
                    factory = { context ->
                        val view = PDFView(context, null)
                        view.setBackgroundTintList(
                            ColorStateList(
                                /* states = */ arrayOf(intArrayOf(android.R.attr.state_enabled)),
                                /* colors = */ intArrayOf(bg)
                            )
                        )
                        view.fromFile(File(doc.absoluteFilename ?:""))
                            .enableAnnotationRendering(true)
                            .swipeHorizontal(true)
                            .nightMode(NightModeHelper.isNightMode(view.resources))
                            .pageSnap(true)
                            .pageFling(true)
                            .autoSpacing(true)
                            .onRender { totalPages ->
                                nbPages.intValue = totalPages
                                // Falls back to a fixed literal when the document has no label.
                                toolbarTitle.value = doc.label ?:"Digital Signing"
                                // The first render always shows page 1, e.g. "1" and "5" for a
                                // five-page file.
                                toolbarSubtitle.value = String.format(
                                    Locale.getDefault(),
                                    pageMask,
                                    1,
                                    totalPages
                                )
                            }
                            .onPageChange { pageNumber, pageCount ->
                                Log.d("pdf-xxx", " page=$pageNumber")
                                // Created once; an earlier all-pages-seen flag marks every bit so
                                // revisits keep the flag true.
                                if (shown.value == null) {
                                    shown.value = BitSet(pageCount)
                                    if (handler.viewModel.documentToShow!!.allPagesShown) {
                                        // For pageCount 4 this sets bits 0 to 3, so cardinality is
                                        // already 4.
                                        shown.value!!.set(0, pageCount)
                                    }
                                }
                                shown.value?.let {
                                    it.set(pageNumber)
                                    // True only when every index is set, e.g. 5 pages with pages
                                    // 0, 1 and 3 visited gives cardinality 3, so false.
                                    handler.viewModel.documentToShow!!.allPagesShown =
                                        (it.cardinality() == pageCount)
                                    // pageNumber is zero-based, so index 2 of 5 is shown as 3 and
                                    // 5.
                                    toolbarSubtitle.value = String.format(
                                        Locale.getDefault(),
                                        pageMask,
                                        pageNumber + 1,
                                        pageCount
                                    )
                                }
                            }
                            .load()
                        view
                    },
                    update = { }
                )
            }
        }
    }
}

/**
 * Preview that composes only an empty theme and draws no scene content.
 */
@Composable
@Preview
fun ShowUnsignedDocument() {
    WebidTheme {
    }
}
