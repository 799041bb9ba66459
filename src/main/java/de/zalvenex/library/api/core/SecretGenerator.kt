/*
 * Builds card secrets from plain digit arrays by asking the password factory for a fresh secret
 * object and filling its digits one by one. The private extensions build on each other: the
 * six-digit fill reuses the five-digit one, and the ten-digit fill reuses the six-digit one, so
 * each digit setter is written only once. An array needs at least as many elements as the secret
 * has digits (five, six or ten), or indexing throws. Extra elements are ignored, and the digit
 * values are not range-checked here.
 */
package de.zalvenex.library.api.core

import de.zalvenex.eid.core.api.FactoryProvider
import de.zalvenex.eid.core.api.passwords.CardAccessNumber
import de.zalvenex.eid.core.api.passwords.FiveDigitPassword
import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber
import de.zalvenex.eid.core.api.passwords.PinUnblockingKey
import de.zalvenex.eid.core.api.passwords.SixDigitPassword
import de.zalvenex.eid.core.api.passwords.TransportPIN

object SecretGenerator {

    /**
     * Reads indices 0 to 5.
     */
    fun pinFromIntArray(pinIntArray: (IntArray)): PersonalIdentificationNumber {
        return (FactoryProvider.createPasswordFactory().pin()).apply {
            setDigitsForSixDigitSecret(pinIntArray)
        }
    }

    /**
     * Only the first five elements are read, so [1,2,3,4,5,6] yields a transport PIN built from 1
     * to 5.
     */
    fun transportPinFromIntArray(pinIntArray: (IntArray)): TransportPIN {
        return (FactoryProvider.createPasswordFactory().transportPIN()).apply {
            setDigitsForFiveDigitSecret(pinIntArray)
        }
    }

    fun canFromIntArray(canIntArray: (IntArray)): CardAccessNumber {
        return (FactoryProvider.createPasswordFactory().can()).apply {
            setDigitsForSixDigitSecret(canIntArray)
        }
    }

    /**
     * Needs at least ten elements, which are read as indices 0 to 9.
     */
    fun pukFromIntArray(pukIntArray: (IntArray)): PinUnblockingKey {
        return (FactoryProvider.createPasswordFactory().puk()).apply {
            setDigitsForTenDigitSecret(pukIntArray)
        }
    }


    /**
     * This calls the five-digit helper on a SixDigitPassword, which works because a
     * SixDigitPassword is usable as a FiveDigitPassword.
     */
    private fun SixDigitPassword.setDigitsForSixDigitSecret(intArray: IntArray) {
        setDigitsForFiveDigitSecret(intArray)
        setSixthDigit(intArray[5])
    }

    private fun FiveDigitPassword.setDigitsForFiveDigitSecret(intArray: IntArray) {
        setFirstDigit(intArray[0])
        setSecondDigit(intArray[1])
        setThirdDigit(intArray[2])
        setFourthDigit(intArray[3])
        setFifthDigit(intArray[4])
    }

    /**
     * This relies on a PinUnblockingKey being usable as a SixDigitPassword, so that digits one to
     * six come from the shared helper.
     */
    private fun PinUnblockingKey.setDigitsForTenDigitSecret(intArray: IntArray) {
        setDigitsForSixDigitSecret(intArray)
        setSeventhDigit(intArray[6])
        setEighthDigit(intArray[7])
        setNinthDigit(intArray[8])
        setTenthDigit(intArray[9])
    }
}
