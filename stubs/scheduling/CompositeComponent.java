// Stand-in for datatransport's runtime (built from its dependencies).
package scheduling;

import providers.Dependency;
import records.DataRecord;

/** The transport runtime's parts. */
public class CompositeComponent {
    public final Dependency[] dependencies;
    public final SchedulingComponent scheduler;
    public final SchedulingComponent uploader;
    public final DataRecord record;

    public CompositeComponent(Dependency first, Dependency second, Dependency third, Dependency fourth,
            SchedulingComponent scheduler, SchedulingComponent uploader, DataRecord record) {
        this.dependencies = new Dependency[]{first, second, third, fourth};
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.record = record;
    }
}
