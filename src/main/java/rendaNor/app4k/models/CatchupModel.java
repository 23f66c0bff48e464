package rendaNor.app4k.models;

import java.util.List;

/**
 * One day of a channel's programmes, as the catch-up and EPG screens list them.
 */
public class CatchupModel {
    private String name;
    private String dayofweek;
    private List<CatchUpEpg> epgEvents;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDayofweek() {
        return dayofweek;
    }

    public void setDayofweek(String dayofweek) {
        this.dayofweek = dayofweek;
    }

    public List<CatchUpEpg> getEpgEvents() {
        return epgEvents;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setEpgEvents(List<CatchUpEpg> epgEvents) {
        this.epgEvents = epgEvents;
    }
}
