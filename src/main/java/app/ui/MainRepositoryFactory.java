package app.ui;

import app.viewmodel.MainRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainRepositoryFactory extends Lambda implements Function0 {

    public static final MainRepositoryFactory instance = new MainRepositoryFactory();

    @Override
    public final Object invoke() {
        return (new MainRepository());
    }

    public MainRepositoryFactory() {
        super(0);
    }
}
