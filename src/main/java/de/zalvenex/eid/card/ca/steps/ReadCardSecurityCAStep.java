/*
 * First step of chip authentication. It reads EFCardSecurity from the card, keeps its CAInfo list
 * for MSESetATCAStep and records the whole structure in the shared result builder.
 */
package de.zalvenex.eid.card.ca.steps;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.asn1.ca.CAInfo;
import de.zalvenex.eid.card.asn1.ca.EFCardSecurity;
import de.zalvenex.eid.card.ca.ChipAuthenticationException;
import de.zalvenex.eid.card.reader.EFCardSecurityReader;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadCardSecurityCAStep {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReadCardSecurityCAStep.class);

    public ReadCardSecurityCAContext processStep(StartChipAuthenticationContext context)
            throws ChipAuthenticationException, CardLostException {
        try {
            ReadCardSecurityCAContext readCardSecurityCAContext = new ReadCardSecurityCAContext(context);
            LOGGER.info("Reading EFCardSecurity");
            EFCardSecurity efCardSecurity = new EFCardSecurityReader(context.getCard()).read();
            readCardSecurityCAContext.setEFCardSecurity(efCardSecurity);
            return readCardSecurityCAContext;
        } catch (CardProcessingException e) {
            throw new ChipAuthenticationException("Unexpected error occured", e);
        }
    }

    public static final class ReadCardSecurityCAContext extends ChipAuthenticationContextHolder {

        private List<CAInfo> caInfos;

        private ReadCardSecurityCAContext(StartChipAuthenticationContext context) {
            super(context);
        }

        Card getCard() {
            return getChipAuthenticationContext().getCard();
        }

        /**
         * Stores the list and records the structure in one call, so the next step's CAInfos match
         * what the result reports.
         */
        private void setEFCardSecurity(EFCardSecurity efCardSecurity) {
            this.caInfos = efCardSecurity.getCaInfos();
            getChipAuthenticationContext().getBuilder().eFCardSecurity(efCardSecurity);
        }

        /**
         * Returns a read-only view, so later steps cannot change the stored list. It relies on
         * setEFCardSecurity having run, as processStep ensures.
         */
        List<CAInfo> getCaInfos() {
            return Collections.unmodifiableList(caInfos);
        }

    }

}
