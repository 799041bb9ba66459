/*
 * Decodes a Base64 document on a background thread, writes it to a named file in the app's files
 * directory and returns the file path. On the main thread the result is applied to the capture
 * session according to the file name, and then the callback gets onFinished with the path. If
 * saving failed, it gets onError instead.
 */
package de.valvidex.core.util;

import android.os.AsyncTask;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.rest.IDnowQesApprovalPhrase;

import java.io.File;
import java.io.FileOutputStream;

public final class PdfSaveTask extends AsyncTask<String, Void, String> {
    public final String encodedData;
    public final String fileName;
    public final DownloadCallback callback;
    public final String template;
    public final String signatureText;

    public PdfSaveTask(String encodedData, String fileName, String template, String signatureText, DownloadCallback callback) {
        this.encodedData = encodedData;
        this.fileName = fileName;
        this.callback = callback;
        this.template = template;
        this.signatureText = signatureText;
    }

    @Override
    public final String doInBackground(String... params) {
        String filePath = null;
        try {
            // Decodes with default flags. Malformed input throws, the exception is caught below,
            // and the null path leads to onError.
            byte[] data = android.util.Base64.decode(encodedData, android.util.Base64.DEFAULT);
            File file = new File(IDnowOrchestrator.getAppContext().getFilesDir(), fileName);
            // false means an existing file with this name is overwritten, not appended to.
            FileOutputStream stream = new FileOutputStream(file, false);
            stream.write(data);
            stream.flush();
            stream.close();
            filePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null whenever any step above threw, including when the file was opened but the write
        // failed.
        return filePath;
    }

    @Override
    public final void onPostExecute(String filepath) {
        if (filepath != null) {
            IDnowQesApprovalPhrase[] phrases = CaptureSession.getInstance().qesApprovalPhrases;
            // Only these three exact names change session state; any other name goes straight to
            // the callback. The phrases array must already have index 0 for the contract and index
            // 1 for the data document.
            if (fileName.equals("qes_contract.pdf")) {
                // For example, the template "Sign $(signatureContract)" becomes "Sign " followed
                // by the HTML link built from signatureText and the saved path.
                phrases[0].setPhrase(template.replace("$(signatureContract)", IDnowCommonUtils.makeHtmlLink(signatureText, filepath)));
                CaptureSession.getInstance().qesApprovalPhrases = phrases;
            } else if (fileName.equals("qes_my_data_doc.pdf")) {
                phrases[1].setPhrase(template.replace("$(myData)", IDnowCommonUtils.makeHtmlLink(signatureText, filepath)));
                CaptureSession.getInstance().qesApprovalPhrases = phrases;
            } else if (fileName.equals("qes_sign_doc.pdf")) {
                CaptureSession.getInstance().signDocumentPath = filepath;
            }
            // Runs after the session update, so the callback already sees the new phrase or path.
            callback.onFinished(filepath);
        } else {
            callback.onError();
        }
    }
}
