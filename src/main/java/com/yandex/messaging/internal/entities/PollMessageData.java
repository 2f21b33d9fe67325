package com.yandex.messaging.internal.entities;

import com.yandex.messaging.internal.entities.message.ReducedUserInfo;

/** A poll: its question, answers and modes, the results as last known and the current user's choices. */
public class PollMessageData extends MessageData {
    public String title;
    public String[] answers;
    public boolean isQuiz;
    public boolean isMultiple;
    public VoteResult results;
    public int[] myChoices;
    public int[] answerVotes;

    public PollMessageData() {
        super(TYPE_POLL);
    }

    public PollMessageData(String title, String[] answers, boolean isQuiz, boolean isMultiple, VoteResult results, int[] myChoices) {
        this();
        this.title = title;
        this.answers = answers;
        this.isQuiz = isQuiz;
        this.isMultiple = isMultiple;
        this.results = results;
        this.myChoices = myChoices;
    }

    /** The results of a poll at one version: the votes in all, per answer, and some of the voters. */
    public static final class VoteResult {
        public long version;
        public int voteCount;
        public int[] answers;
        public ReducedUserInfo[] voters;
    }
}
