/*
 * Lists the user action states the API reports, each paired with its lowercase wire string. The
 * @JsonAdapter annotation makes Gson use the nested Adapter wherever this enum is read or written,
 * with no registration needed. As a result, the JSON carries the wire string rather than the
 * constant name. Reading goes through fromValue, which rejects any string not listed here.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(UserActionState.Adapter.class)
public enum UserActionState {
	AUTO_IDENT("auto_ident"),
	VIDEO_IDENT("video_ident"),
	CUSTOMER_IDENT("customer_ident"),
	EID("eid"),
	EIDENT("eident"),
	EIDENT_FAILED("eident_failed"),
	AVS("avs"),
	PAY("pay"),
	MRZ("mrz"),
	PRODUCT_SELECTION_ENABLED("product_selection_enabled"),
	LEGAL_CONFIRMED("legal_confirmed"),
	IDENT_PASSED("ident_passed"),
	IDENT_FAILED("ident_failed"),
	CONTRACT_UPLOAD_ACCEPTED("contract_upload_accepted"),
	SELF_IDENT("self_ident"),
	SELF_IDENT_PASS_STEP_PASSED("self_ident_pass_step_passed"),
	SELF_IDENT_PASS_STEP_VIDEO_REQUIRED("self_ident_pass_step_video_required"),
	SELF_IDENT_PASSED("self_ident_passed"),
	SELF_IDENT_FAILED("self_ident_failed"),
	FALLBACK_OFFERED("fallback_offered"),
	MONEY_TRANSFER("money_transfer"),
	MONEY_TRANSFER_RECEIVED("money_transfer_received"),
	MONEY_TRANSFER_LOST("money_transfer_lost"),
	CONTRACT_RECEIVED("contract_received"),
	SIG("sig"),
	SIG_PASSED("sig_passed"),
	EXPIRED("expired"),
	CANCELLED("cancelled"),
	FINISHED("finished"),
	ECHECK("echeck"),
	PAY_RESET("pay_reset"),
	AUTOFILL_CONTRACT("autofill_contract"),
	SUBSTITUTE_CONTRACT("substitute_contract"),
	SIG_ALWAYS_SHOW_IDENT_SUCCESS("sig_always_show_ident_success"),
	ZALVENEX_SESSION("zalvenex_session"),
	REVIEW("review"),
	REVIEW_PASSED("review_passed"),
	REVIEW_FAILED("review_failed"),
	TRUEID_PENDING("trueid_pending"),
	TRUEID_PASSED("trueid_passed"),
	TRUEID_DISMISSED("trueid_dismissed"),
	TRUEID_FAILED("trueid_failed"),
	SELF_IDENT_REQUIRED("self_ident_required");

	/**
	 * Wire string for the constant. toString returns it as well, so string concatenation and logs
	 * show "sig_passed" rather than SIG_PASSED.
	 */
	private String value;

	UserActionState(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	/**
	 * Linear search over all constants by exact, case-sensitive match. "sig_passed" gives
	 * SIG_PASSED, while "SIG_PASSED" or an unlisted state falls through to the exception.
	 */
	public static UserActionState fromValue(String value) {
		for (UserActionState b : UserActionState.values()) {
			if (b.value.equals(value)) {
				return b;
			}
		}
		// A null argument also ends here, because no stored value equals null; the message then
		// reads Unexpected value 'null'.
		throw new IllegalArgumentException("Unexpected value '" + value + "'");
	}

	public static class Adapter extends TypeAdapter<UserActionState> {
		@Override
		public void write(final JsonWriter jsonWriter, final UserActionState enumeration) throws IOException {
			// Writes the wire string as a plain JSON string value, the same form read() accepts.
			jsonWriter.value(enumeration.getValue());
		}

		@Override
		public UserActionState read(final JsonReader jsonReader) throws IOException {
			// Expects a JSON string token. A state string the API sends but this enum does not
			// list makes fromValue throw, which stops the whole response from being parsed.
			String value = jsonReader.nextString();
			return UserActionState.fromValue(value);
		}
	}
}
