/*
 * Maps StreamState and StreamType values to fixed display names by comparing the argument against
 * each known constant with Global.equals, in order, and returning the first match's name. Any
 * value not among the listed constants ends in an exception rather than a fallback string.
 */
package fm.liveswitch;

abstract class StreamStringUtility {
  public static String stringifyStreamState(StreamState state) {
    if (Global.equals(state, StreamState.New)) {
      return "New";
    } else if (Global.equals(state, StreamState.Connected)) {
      return "Connected";
    } else if (Global.equals(state, StreamState.Connecting)) {
      return "Connecting";
    } else if (Global.equals(state, StreamState.Initializing)) {
      return "Initializing";
    } else if (Global.equals(state, StreamState.Closing)) {
      return "Closing";
    } else if (Global.equals(state, StreamState.Closed)) {
      return "Closed";
    } else if (Global.equals(state, StreamState.Failed)) {
      return "Failed";
    } else if (Global.equals(state, StreamState.Failing)) {
      return "Failing";
    } else {
      // A state matching none of the eight constants above reaches here; the message is built from
      // the "{0}" template and state.toString(), and the Exception is wrapped in an unchecked
      // RuntimeException.
      throw new RuntimeException(new Exception(StringExtensions.concat("Unknown stream state: {0}", state.toString())));
    }
  }

  public static String stringifyStreamType(StreamType type) {
    if (Global.equals(type, StreamType.Audio)) {
      return "Audio";
    } else if (Global.equals(type, StreamType.Video)) {
      return "Video";
    } else if (Global.equals(type, StreamType.Application)) {
      return "Application";
    } else if (Global.equals(type, StreamType.Message)) {
      return "Message";
    } else if (Global.equals(type, StreamType.Text)) {
      return "Text";
    } else {
      // Same fallback as for states: a type other than the five listed throws an unchecked
      // RuntimeException.
      throw new RuntimeException(new Exception(StringExtensions.concat("Unknown stream type: {0}", type.toString())));
    }
  }
}
