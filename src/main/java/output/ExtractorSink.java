package output;

// Extractor output handed to section readers on init.
public interface ExtractorSink {
}
