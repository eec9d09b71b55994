package io.opentelemetry.exporter.otlp.logs;

import io.opentelemetry.sdk.common.export.MemoryMode;

// Helper to set the MemoryMode on the log record exporter builder.
final class OtlpGrpcLogUtil {
  private OtlpGrpcLogUtil() {}

  static void setMemoryMode(OtlpGrpcLogRecordExporterBuilder builder, MemoryMode memoryMode) {
    // Forwards the memory mode to the log exporter builder unchanged.
    builder.setMemoryMode(memoryMode);
  }
}
