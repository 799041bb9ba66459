package de.valvidex.core.capture.tensorflow

/**
 * The component that receives the frames the card detection validated (FrameAnalyzer2).
 */
interface CaptureComponent
