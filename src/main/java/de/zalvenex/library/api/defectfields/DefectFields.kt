package de.zalvenex.library.api.defectfields

import de.zalvenex.library.api.RequiredData
import de.zalvenex.library.api.WrongAdditionalDataProvidedException
import de.zalvenex.library.document.IdDocumentFieldContent

/**
 * Defect fields: card fields (birth name, nationality) that the eID step cannot deliver and the
 * user enters instead. The module that knows which card series carry them is not in the tree, so
 * no card is found to have defect fields here.
 */
class DefectFields {
    companion object {
        /**
         * NONE means the user enters nothing; the other three name the fields to ask for.
         */
        enum class RequiredFields {
            NONE,
            BIRTH_NAME,
            NATIONALITY,
            BIRTH_NAME_AND_NATIONALITY,
        }
    }

    object Helper {
        @Suppress("UNUSED_PARAMETER")
        fun getDefectFields(certificateSerialNumber: Int?, documentType: String?): RequiredFields = RequiredFields.NONE

        fun convertRequiredFieldEnum(requiredFields: RequiredFields): RequiredData = when (requiredFields) {
            RequiredFields.BIRTH_NAME -> RequiredData.BIRTH_NAME
            RequiredFields.NATIONALITY -> RequiredData.NATIONALITY
            RequiredFields.BIRTH_NAME_AND_NATIONALITY, RequiredFields.NONE -> RequiredData.BIRTH_NAME_AND_NATIONALITY
        }

        /** Each required field must be given, and no field that is not required. */
        @Throws(WrongAdditionalDataProvidedException::class)
        fun verifyCorrectAdditionalDataProvided(
            birthName: IdDocumentFieldContent?,
            nationality: IdDocumentFieldContent?,
            requiredFields: RequiredFields,
        ) {
            // Both flags come from the same enum, so NONE requires neither field and
            // BIRTH_NAME_AND_NATIONALITY requires both.
            val birthNameRequired = requiredFields == RequiredFields.BIRTH_NAME || requiredFields == RequiredFields.BIRTH_NAME_AND_NATIONALITY
            val nationalityRequired = requiredFields == RequiredFields.NATIONALITY || requiredFields == RequiredFields.BIRTH_NAME_AND_NATIONALITY
            // A field given when not required fails just as a missing one does; for example, NONE
            // with a birth name throws.
            if (birthNameRequired != (birthName != null) || nationalityRequired != (nationality != null)) {
                throw WrongAdditionalDataProvidedException("Required are $requiredFields, given: birthName=${birthName != null}, nationality=${nationality != null}")
            }
        }
    }
}
