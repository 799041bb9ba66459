package fm.liveswitch;

import java.util.ArrayList;

/**
 * Tracks partially received messages as {first chunk, last chunk} pairs kept in TSN order. A null
 * slot means that end of the message has not arrived yet.
 */
class SctpReceiveMessageTracker {
    private ArrayList<SctpDataChunk[]> messages = new ArrayList<SctpDataChunk[]>();
    private SctpTransmissionControlBlock relatedTransmissionControlBlock;

    /**
     * Returns every complete message that is deliverable now and removes it from the tracker. An
     * ordered message waits until its SSN matches the stream's next expected SSN.
     */
    public ArrayList<SctpDataChunk[]> getRaisableMessages(long cumulativeAckTsn, ArrayList<SctpGapAckBlock> gapAckBlocks) {
        ArrayList<SctpDataChunk[]> raisableChunks = new ArrayList<SctpDataChunk[]>();
        for (SctpDataChunk[] message : this.messages) {
            // A message missing either end cannot be complete, so it is skipped.
            if (message[0] == null || message[1] == null) {
                continue;
            }

            SctpStream inboundStream = this.relatedTransmissionControlBlock.getInboundStreams().getStream(message[0].getStreamIdentifier());

            // Ordered delivery keeps its place in the stream: a later SSN waits even when all of
            // its chunks are acknowledged.
            if (!message[0].getUnordered() && message[0].getStreamSequenceNumber() != inboundStream.getNextSsn()) {
                continue;
            }

            if (this.isMessageComplete(message[0].getTsn(), message[1].getTsn(), cumulativeAckTsn, gapAckBlocks)) {
                raisableChunks.add(message);

                if (!message[0].getUnordered()) {
                    // message is on an ordered stream, increment...
                    inboundStream.setNextSsn(SctpDataChunk.incrementSSN(inboundStream.getNextSsn()));
                }
            }
        }

        // Removal happens after the loop because removing from the list while iterating it with
        // for-each would throw.
        for (SctpDataChunk[] message : raisableChunks) {
            messages.remove(message);
        }

        return raisableChunks;
    }

    /**
     * A chunk that is both beginning and ending fills both slots, so it is immediately a whole
     * message.
     */
    private void insertNew(int index, SctpDataChunk dataChunk) {
        if (dataChunk.getBeginning() && dataChunk.getEnding()) {
            ArrayListExtensions.insert(this.messages, index, new SctpDataChunk[] { dataChunk, dataChunk });
        } else if (dataChunk.getBeginning()) {
            ArrayListExtensions.insert(this.messages, index, new SctpDataChunk[] { dataChunk, null });
        } else {
            ArrayListExtensions.insert(this.messages, index, new SctpDataChunk[] { null, dataChunk });
        }
    }

    // compareTsns results: 0 = equal, 1 = greater than, 2 = less than
    private boolean isMessageComplete(long messageFirstTsn, long messageLastTsn, long cumulativeAckTsn, ArrayList<SctpGapAckBlock> gapAckBlocks) {
        if (SctpDataChunk.compareTsns(cumulativeAckTsn, messageLastTsn) != 2) {
            return true;
        }
        if (gapAckBlocks != null) {
            for (SctpGapAckBlock gapAckBlock : gapAckBlocks) {
                if ((SctpDataChunk.compareTsns(gapAckBlock.getAbsoluteGapAckBlockStart(), messageFirstTsn) != 1) && (SctpDataChunk.compareTsns(gapAckBlock.getAbsoluteGapAckBlockEnd(), messageLastTsn) != 2)) {
                    return true;
                }
            }
        }
        return false;
    }

    public SctpReceiveMessageTracker(SctpTransmissionControlBlock relatedTransmissionControlBlock) {
        this.relatedTransmissionControlBlock = relatedTransmissionControlBlock;
    }

    /**
     * Replaces the open entry at index with two or three entries, so the new chunk closes the
     * earlier part and/or opens the later part. List order stays by TSN.
     */
    private void splitAndInsert(int index, SctpDataChunk dataChunk) {
        SctpDataChunk[] message = ArrayListExtensions.getItem(messages).get(index);
        SctpDataChunk[][] newMessages;

        if (dataChunk.getBeginning() && dataChunk.getEnding()) {
            newMessages = new SctpDataChunk[3][];
            newMessages[0] = new SctpDataChunk[] { message[0], null };
            newMessages[1] = new SctpDataChunk[] { dataChunk, dataChunk };
            newMessages[2] = new SctpDataChunk[] { null, message[1] };
        } else if (dataChunk.getBeginning()) {
            newMessages = new SctpDataChunk[2][];
            newMessages[0] = new SctpDataChunk[] { message[0], null };
            newMessages[1] = new SctpDataChunk[] { dataChunk, message[1] };
        } else {
            newMessages = new SctpDataChunk[2][];
            newMessages[0] = new SctpDataChunk[] { message[0], dataChunk };
            newMessages[1] = new SctpDataChunk[] { null, message[1] };
        }

        // remove old
        ArrayListExtensions.removeAt(this.messages, index);

        // add new
        int currentIndex = index;
        for (SctpDataChunk[] newMessage : newMessages) {
            ArrayListExtensions.insert(this.messages, currentIndex, newMessage);
            currentIndex += 1;
        }
    }

    /**
     * Only beginning and ending chunks are tracked. Middle fragments are ignored here because
     * completeness is judged from the ack state between the two ends.
     */
    public void track(SctpDataChunk dataChunk) {
        if (!dataChunk.getBeginning() && !dataChunk.getEnding()) {
            return;
        }

        for (int i = 0; i < ArrayListExtensions.getCount(this.messages); i++) {
            if (dataChunk.getBeginning()) {
                SctpDataChunk[] message = ArrayListExtensions.getItem(this.messages).get(i);

                // An entry that has only an end may receive this chunk as its beginning when both
                // are unordered, or when they share a stream and SSN.
                if (message[0] == null) {
                    // if the message ends before this chunk, the chunk can't be its beginning.
                    // Move on to check it against the next message.
                    if (SctpDataChunk.compareTsns(message[1].getTsn(), dataChunk.getTsn()) == 2) {
                        // The entry ends before this chunk, so the chunk belongs further along the
                        // list.
                        continue;
                    }

                    if ((message[1].getUnordered() && dataChunk.getUnordered()) || (message[1].getStreamIdentifier() == dataChunk.getStreamIdentifier() && message[1].getStreamSequenceNumber() == dataChunk.getStreamSequenceNumber())) {
                        // either both are unordered or both belong to the same stream and same message
                        message[0] = dataChunk;
                    } else {
                        // the streams are inconsistent, so we add a new message data chunk and leave it for later
                        this.insertNew(i, dataChunk);
                    }
                } else if (SctpDataChunk.compareTsns(message[0].getTsn(), dataChunk.getTsn()) != 0) {
                    // if the starting tsn on the given message is equal to the beginning tsn on the given chunk, this
                    // should be a replay of the chunk, ignore it. Otherwise...

                    if (SctpDataChunk.compareTsns(message[0].getTsn(), dataChunk.getTsn()) == 2) {
                        // the message starts before this chunk...

                        if (message[1] != null && message[0].getUnordered() && dataChunk.getUnordered() && SctpDataChunk.compareTsns(message[1].getTsn(), dataChunk.getTsn()) == 1) {
                            // both are unordered and the old message ends after this chunk, so split it
                            this.splitAndInsert(i, dataChunk);
                            // Unordered messages may interleave, so an open unordered range that
                            // encloses this chunk is split around it.
                            return;
                        }
                        continue;
                    }

                    // the message starts after this chunk, so add a new one before it
                    this.insertNew(i, dataChunk);
                }

                // Every beginning chunk stops here once it is matched, inserted, or found to be a
                // duplicate. Only a chunk that lies after all entries reaches the append at the
                // end.
                return;
            } else {
                SctpDataChunk[] message = ArrayListExtensions.getItem(this.messages).get(i);

                if (message[1] == null) {
                    // if the message starts after this chunk, the chunk ends an earlier message.
                    if (SctpDataChunk.compareTsns(message[0].getTsn(), dataChunk.getTsn()) == 1) {
                        // add a new one before this one
                        this.insertNew(i, dataChunk);
                        // The entry begins after this chunk, so the chunk ends an earlier,
                        // separate message.
                        return;
                    }

                    // otherwise...
                    if ((message[0].getUnordered() && dataChunk.getUnordered()) || (message[0].getStreamIdentifier() == dataChunk.getStreamIdentifier() && message[0].getStreamSequenceNumber() == dataChunk.getStreamSequenceNumber())) {
                        // either both are unordered or both belong to the same stream and same message
                        message[1] = dataChunk;
                        return;
                    }
                } // not else if
                // Also reached when an open-ended entry did not match, so that entry still has a
                // null end and is skipped here.
                if (message[1] != null) {
                    if (SctpDataChunk.compareTsns(message[1].getTsn(), dataChunk.getTsn()) == 0) {
                        // The same ending TSN again is a retransmission and is ignored.
                        return;
                    } else if (SctpDataChunk.compareTsns(message[1].getTsn(), dataChunk.getTsn()) == 1) {
                        if (((message[0] != null) && (message[1].getUnordered() && dataChunk.getUnordered()) && (SctpDataChunk.compareTsns(message[0].getTsn(), dataChunk.getTsn()) == 2))) {
                            // both are unordered and this chunk lies within the message
                            // so split the message...
                            this.splitAndInsert(i, dataChunk);
                        } else {
                            this.insertNew(i, dataChunk);
                        }
                        return;
                    }
                }
            }
        }

        // we got to the end without finding one.. assume it starts a new message
        this.insertNew(ArrayListExtensions.getCount(this.messages), dataChunk);
    }
}
