// Stand-in for datatransport's runtime (built from its dependencies).
package scheduling;

import inject.InstanceProvider;
import records.DataRecord;

/** The transport runtime's parts. */
public class CompositeComponent {
    public final InstanceProvider[] dependencies;
    public final SchedulingComponent scheduler;
    public final SchedulingComponent uploader;
    public final DataRecord record;

    public CompositeComponent(InstanceProvider first, InstanceProvider second, InstanceProvider third, InstanceProvider fourth,
            SchedulingComponent scheduler, SchedulingComponent uploader, DataRecord record) {
        this.dependencies = new InstanceProvider[]{first, second, third, fourth};
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.record = record;
    }
}
