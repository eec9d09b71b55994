package io.opentelemetry.exporter.otlp.trace;

import io.opentelemetry.sdk.common.export.MemoryMode;

// Helper to set the MemoryMode on the span exporter builder.
final class OtlpGrpcSpanUtil {
  private OtlpGrpcSpanUtil() {}

  static void setMemoryMode(OtlpGrpcSpanExporterBuilder builder, MemoryMode memoryMode) {
    // Forwards the memory mode to the span exporter builder unchanged.
    builder.setMemoryMode(memoryMode);
  }
}
