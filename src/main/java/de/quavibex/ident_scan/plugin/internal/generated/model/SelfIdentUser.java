/*
 * Holds one person's identity and address details as Gson reads and writes them as JSON. Each
 * field's JSON key comes from one of the SERIALIZED_NAME constants through @SerializedName, and
 * sex goes through the nested SexEnum adapter instead of Gson's default enum handling. Callers can
 * fill an instance with the chainable methods named after each field, which return this, or with
 * the void setters; both write the same field. equals, hashCode and toString cover the same
 * thirteen fields, so a new field must be added to all three.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

import javax.annotation.Nonnull;

public class SelfIdentUser {

	/**
	 * These constants are the JSON keys used on the wire; renaming one changes what Gson reads and
	 * writes for that field, while the Java field name has no effect.
	 */
	public static final String SERIALIZED_NAME_TITLE = "title";
	public static final String SERIALIZED_NAME_SEX = "sex";
	public static final String SERIALIZED_NAME_FIRST_NAME = "firstName";
	public static final String SERIALIZED_NAME_FIRST_NAME_MRZ = "firstNameMrz";
	public static final String SERIALIZED_NAME_LAST_NAME = "lastName";
	public static final String SERIALIZED_NAME_LAST_NAME_MRZ = "lastNameMrz";
	public static final String SERIALIZED_NAME_DATE_OF_BIRTH = "dateOfBirth";
	public static final String SERIALIZED_NAME_ADDRESS = "address";
	public static final String SERIALIZED_NAME_STREET = "street";
	public static final String SERIALIZED_NAME_STREET_NO = "streetNo";
	public static final String SERIALIZED_NAME_CITY = "city";
	public static final String SERIALIZED_NAME_ZIP = "zip";
	public static final String SERIALIZED_NAME_NATIONALITY = "nationality";

	/**
	 * With this annotation, Gson uses Adapter for every SexEnum value, so the JSON form is the
	 * value string rather than the constant name.
	 */
	@JsonAdapter(SexEnum.Adapter.class)
	public enum SexEnum {
		MALE("MALE"),
		FEMALE("FEMALE");

		private String value;

		SexEnum(String value) {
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
		 * Scans the constants in declaration order and returns the first whose value equals the
		 * argument exactly, so case matters: "male" fails while "MALE" matches. A null argument
		 * matches nothing, because value.equals(null) is false, and ends in the exception.
		 */
		public static SexEnum fromValue(String value) {
			for (SexEnum b : SexEnum.values()) {
				if (b.value.equals(value)) {
					return b;
				}
			}
			// An unknown string is not mapped to null; the exception propagates out of
			// Adapter.read and fails deserialization of the enclosing object.
			throw new IllegalArgumentException("Unexpected value '" + value + "'");
		}

		public static class Adapter extends TypeAdapter<SexEnum> {
			@Override
			public void write(final JsonWriter jsonWriter, final SexEnum enumeration) throws IOException {
				// Writes the value string, for example FEMALE becomes "FEMALE".
				jsonWriter.value(enumeration.getValue());
			}

			@Override
			public SexEnum read(final JsonReader jsonReader) throws IOException {
				// nextString accepts a JSON string or number token, so any other token type fails
				// here before fromValue runs.
				String value = jsonReader.nextString();
				return SexEnum.fromValue(value);
			}
		}
	}

	/**
	 * The field names below match their JSON keys, but Gson takes the key from the annotation.
	 */
	@SerializedName(SERIALIZED_NAME_TITLE)
	private String title;

	@SerializedName(SERIALIZED_NAME_SEX)
	private SexEnum sex;

	@SerializedName(SERIALIZED_NAME_FIRST_NAME)
	private String firstName;

	@SerializedName(SERIALIZED_NAME_FIRST_NAME_MRZ)
	private String firstNameMrz;

	@SerializedName(SERIALIZED_NAME_LAST_NAME)
	private String lastName;

	@SerializedName(SERIALIZED_NAME_LAST_NAME_MRZ)
	private String lastNameMrz;

	/**
	 * Kept as a raw String; this class neither parses nor checks its date format.
	 */
	@SerializedName(SERIALIZED_NAME_DATE_OF_BIRTH)
	private String dateOfBirth;

	/**
	 * May hold several lines; toString indents the continuation lines of this value.
	 */
	@SerializedName(SERIALIZED_NAME_ADDRESS)
	private String address;

	@SerializedName(SERIALIZED_NAME_STREET)
	private String street;

	@SerializedName(SERIALIZED_NAME_STREET_NO)
	private String streetNo;

	@SerializedName(SERIALIZED_NAME_CITY)
	private String city;

	@SerializedName(SERIALIZED_NAME_ZIP)
	private String zip;

	@SerializedName(SERIALIZED_NAME_NATIONALITY)
	private String nationality;

	/**
	 * Chainable form of setTitle, for example new SelfIdentUser().firstName("Ann").lastName("Lee")
	 * builds an instance in one expression.
	 */
	public SelfIdentUser title(String title) {
		this.title = title;
		return this;
	}

	/**
	 * (Academic) title of user if any.
	 *
	 * @return title
	 */
	@ApiModelProperty(value = "(Academic) title of user if any.")

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public SelfIdentUser sex(SexEnum sex) {
		this.sex = sex;
		return this;
	}

	/**
	 * User sex.
	 *
	 * @return sex
	 */
	@ApiModelProperty(value = "User sex.")

	public SexEnum getSex() {
		return sex;
	}

	public void setSex(SexEnum sex) {
		this.sex = sex;
	}

	public SelfIdentUser firstName(String firstName) {
		this.firstName = firstName;
		return this;
	}

	/**
	 * User firstname (given name).
	 *
	 * @return firstName
	 */
	@ApiModelProperty(required = true, value = "User firstname (given name).")
	@Nonnull

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public SelfIdentUser firstNameMrz(String firstNameMrz) {
		this.firstNameMrz = firstNameMrz;
		return this;
	}

	/**
	 * User firstname (given name) from MRZ.
	 *
	 * @return firstNameMrz
	 */
	@ApiModelProperty(value = "User firstname (given name) from MRZ.")

	public String getFirstNameMrz() {
		return firstNameMrz;
	}

	public void setFirstNameMrz(String firstNameMrz) {
		this.firstNameMrz = firstNameMrz;
	}

	public SelfIdentUser lastName(String lastName) {
		this.lastName = lastName;
		return this;
	}

	/**
	 * User lastname.
	 *
	 * @return lastName
	 */
	@ApiModelProperty(required = true, value = "User lastname.")
	@Nonnull

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public SelfIdentUser lastNameMrz(String lastNameMrz) {
		this.lastNameMrz = lastNameMrz;
		return this;
	}

	/**
	 * User lastname from MRZ.
	 *
	 * @return lastNameMrz
	 */
	@ApiModelProperty(value = "User lastname from MRZ.")

	public String getLastNameMrz() {
		return lastNameMrz;
	}

	public void setLastNameMrz(String lastNameMrz) {
		this.lastNameMrz = lastNameMrz;
	}

	public SelfIdentUser dateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
		return this;
	}

	/**
	 * User's date of birth. No timezone. Will be synchronized with corresponding field on ID document.
	 *
	 * @return dateOfBirth
	 */
	@ApiModelProperty(value = "User's date of birth. No timezone. Will be synchronized with corresponding field on ID document.")

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public SelfIdentUser address(String address) {
		this.address = address;
		return this;
	}

	/**
	 * Address, possibly multiline content. May include street, zip, and city information.
	 *
	 * @return address
	 */
	@ApiModelProperty(value = "Address, possibly multiline content. May include street, zip, and city information.")

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public SelfIdentUser street(String street) {
		this.street = street;
		return this;
	}

	/**
	 * Street, if available as separate field.
	 *
	 * @return street
	 */
	@ApiModelProperty(value = "Street, if available as separate field.")

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public SelfIdentUser streetNo(String streetNo) {
		this.streetNo = streetNo;
		return this;
	}

	/**
	 * Street No / House, if available as separate field.
	 *
	 * @return streetNo
	 */
	@ApiModelProperty(value = "Street No / House, if available as separate field.")

	public String getStreetNo() {
		return streetNo;
	}

	public void setStreetNo(String streetNo) {
		this.streetNo = streetNo;
	}

	public SelfIdentUser city(String city) {
		this.city = city;
		return this;
	}

	/**
	 * City, if available as separate field.
	 *
	 * @return city
	 */
	@ApiModelProperty(value = "City, if available as separate field.")

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public SelfIdentUser zip(String zip) {
		this.zip = zip;
		return this;
	}

	/**
	 * Postal code, if available as separate field.
	 *
	 * @return zip
	 */
	@ApiModelProperty(value = "Postal code, if available as separate field.")

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public SelfIdentUser nationality(String nationality) {
		this.nationality = nationality;
		return this;
	}

	/**
	 * Nationality as ICAO code.
	 *
	 * @return nationality
	 */
	@ApiModelProperty(value = "Nationality as ICAO code.")

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Comparing getClass() rather than using instanceof means an instance of any subclass is
		// never equal to a plain SelfIdentUser, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		SelfIdentUser selfIdentUser = (SelfIdentUser) o;
		// Objects.equals treats two null fields as equal, so two empty instances are equal.
		return Objects.equals(this.title, selfIdentUser.title) &&
				Objects.equals(this.sex, selfIdentUser.sex) &&
				Objects.equals(this.firstName, selfIdentUser.firstName) &&
				Objects.equals(this.firstNameMrz, selfIdentUser.firstNameMrz) &&
				Objects.equals(this.lastName, selfIdentUser.lastName) &&
				Objects.equals(this.lastNameMrz, selfIdentUser.lastNameMrz) &&
				Objects.equals(this.dateOfBirth, selfIdentUser.dateOfBirth) &&
				Objects.equals(this.address, selfIdentUser.address) &&
				Objects.equals(this.street, selfIdentUser.street) &&
				Objects.equals(this.streetNo, selfIdentUser.streetNo) &&
				Objects.equals(this.city, selfIdentUser.city) &&
				Objects.equals(this.zip, selfIdentUser.zip) &&
				Objects.equals(this.nationality, selfIdentUser.nationality);
	}

	@Override
	public int hashCode() {
		// Hashes the same fields that equals compares, so equal objects always produce equal hash
		// codes; keep both lists in step.
		return Objects.hash(title, sex, firstName, firstNameMrz, lastName, lastNameMrz, dateOfBirth, address, street, streetNo, city, zip, nationality);
	}


	@Override
	public String toString() {
		// Produces one "name: value" line per field between braces, with missing fields printed as
		// null.
		StringBuilder sb = new StringBuilder();
		sb.append("class SelfIdentUser {\n");
		sb.append("    title: ").append(toIndentedString(title)).append("\n");
		sb.append("    sex: ").append(toIndentedString(sex)).append("\n");
		sb.append("    firstName: ").append(toIndentedString(firstName)).append("\n");
		sb.append("    firstNameMrz: ").append(toIndentedString(firstNameMrz)).append("\n");
		sb.append("    lastName: ").append(toIndentedString(lastName)).append("\n");
		sb.append("    lastNameMrz: ").append(toIndentedString(lastNameMrz)).append("\n");
		sb.append("    dateOfBirth: ").append(toIndentedString(dateOfBirth)).append("\n");
		sb.append("    address: ").append(toIndentedString(address)).append("\n");
		sb.append("    street: ").append(toIndentedString(street)).append("\n");
		sb.append("    streetNo: ").append(toIndentedString(streetNo)).append("\n");
		sb.append("    city: ").append(toIndentedString(city)).append("\n");
		sb.append("    zip: ").append(toIndentedString(zip)).append("\n");
		sb.append("    nationality: ").append(toIndentedString(nationality)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Turns each line break in a value into a line break plus four spaces, so continuation lines
	 * line up under the field. For example "Main St 1\n12345 Town" becomes "Main St 1\n    12345
	 * Town". A null value gives the text "null".
	 */
	private String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

}
