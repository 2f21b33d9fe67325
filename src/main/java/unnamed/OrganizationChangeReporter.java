package unnamed;

/**
 * Reports a change of the current user's organization. Built into ChatStorageFacade's ChatSettingsStore; its members come with that writer's calls.
 */
public interface OrganizationChangeReporter {
}
