package app.core;

/**
 * Ends the timing of one page: reports the page as an event whose value is the time spent on it
 * in ms, measured from the start setContentId recorded. A page with no recorded start is skipped.
 */
public class PageEndTask implements Runnable {

    final ReportAgent agent;
    final String name;
    final String pageId;

    public PageEndTask(ReportAgent agent, String name, String pageId) {
        this.agent = agent;
        this.name = name;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        Logger3.debug("task %s", name);
        Long start = agent.pageStartTimes.remove(pageId);
        if (start == null) {
            return;
        }
        long duration = System.currentTimeMillis() - start;
        agent.currentPage = pageId;
        ReportProtocol.ReportEvent event = ReportManager2.buildEventMessage(agent.session, agent.appContext,
                pageId, "page", duration, 0, new KeyValue[0]);
        ReportManager2.report(agent.session, event);
    }
}
