package app.core;

public interface ReportTask2 {
    void execute();
}
