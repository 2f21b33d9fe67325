package unnamed;

/**
 * Chooses the organization the current user starts in. Built into ChatStorageFacade's ChatSettingsStore; its members come with that writer's calls.
 */
public interface InitialOrganizationStrategy {
}
